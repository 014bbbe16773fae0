package com.brarofen.eyepetizer.util

// Looks for the first '%' that has two following characters and checks that both are hex digits
fun isPercentEncoded(str: String): Boolean {
    // i is already past the '%' when checked. Only the first '%' with two following chars decides:
    // "%zz%20" gives false, "50%" gives false.
    var i = 0
    val len = str.length
    while (i < len) {
        when (str[i++]) {
            '%' -> if (i + 1 < len) {
                return isHexDigit(str[i]) &&
                        isHexDigit(str[i + 1])
            }
        }
    }
    return false
}

private fun isHexDigit(c: Char): Boolean {
    return (c in '0'..'9'
            || c in 'a'..'f'
            || c in 'A'..'F')
}
