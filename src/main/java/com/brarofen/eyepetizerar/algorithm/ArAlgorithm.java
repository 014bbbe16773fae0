package com.brarofen.eyepetizerar.algorithm;

/**
 * A recognition algorithm bound to the loaded case. It reports what it finds to its listener,
 * which is set once after it is made.
 */
public abstract class ArAlgorithm {

    protected AlgorithmListener listener;

    public void setListener(AlgorithmListener listener) {
        this.listener = listener;
    }

    /**
     * What the AR page shows for an algorithm: a status line, or the result image once something
     * was recognized.
     */
    public interface AlgorithmListener {
        void showStatus(String txt);

        void showResultImage();
    }
}
