package com.brarofen.eyepetizercard.landing;

/**
 * 展示闪屏广告的策略
 */
public interface LandingStrategy {
  /**
   * 是否符合条件，只读判断
   */
  boolean testStrategy();

  /**
   * 执行任务，前置判断testStrategy
   */
  void execStrategy();

  /**
   * 如果testStrategy为false, 尝试下一策略
   */
  void nextStrategy();
}
