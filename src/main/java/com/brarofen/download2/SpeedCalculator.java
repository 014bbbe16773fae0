/*
 * Keeps a five-slot ring of samples and returns twice their average as the speed.
 */
package com.brarofen.download2;

import java.util.Arrays;

class SpeedCalculator {
  private long speed;
  private int sampleIndex;
  private long[] samples = new long[5];

  void reset() {
    Arrays.fill(samples, 0);
    sampleIndex = 0;
    speed = 0;
  }

  /**
   * First call: index 1, slot 1 = 100, speed 100*2/1 = 200. From the fifth call on, the divisor is
   * 5.
   */
  long addSample(long sample) {
    sampleIndex++;
    samples[sampleIndex % 5] = sample;
    long total = 0;
    for (long s : samples) {
      total += s;
    }
    speed = sampleIndex < 5 ? total * 2 / sampleIndex : total * 2 / 5;
    return speed;
  }
}
