package com.brarofen.eyepetizercard.widget.lockablescroll;

/**
 * Receives lock changes; implementers apply them or pass them on.
 */
public interface LockableNested {
    /** 主动通知Lockable Nested锁住状态发生改变.
     * @param isLocked true locked, false unlocked */
    void onLocked(boolean isLocked);
}
