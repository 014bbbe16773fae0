package lib.common.text.random;

import java.util.Random;

/**
 * Outlined string and small helper calls shared by its callers.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * {@code length} random digits of the given radix: (64, random, 16) gives 64 lowercase hex
     * digits.
     */
    public static String randomString(int length, Random random, int radix) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(Character.forDigit(random.nextInt(radix), radix));
        }
        return builder.toString();
    }
}
