package com.brarofen.eyepetizerar.loader;

import com.baidu.ar.content.ContentCloud;
import com.baidu.ar.content.IARCaseInfo;

/**
 * Downloads a case by its id from the case store and reports the result to the callback. After
 * release, results still on their way are dropped.
 */
public class CaseLoader {

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void fetchCase(ContentCloud contentCloud, String caseId) {
        contentCloud.downloadCase(caseId, new ContentCloud.CaseCallback() {
            @Override
            public void onProgress(String arKey, int progress) {
                Callback current = callback;
                if (current != null) {
                    current.onProgress(arKey, progress);
                }
            }

            @Override
            public void onResult(boolean success, IARCaseInfo info) {
                Callback current = callback;
                if (current != null) {
                    current.onCaseInfo(info, success);
                }
            }
        });
    }

    public void release() {
        callback = null;
    }

    public interface Callback {
        /**
         * The case's info (null when nothing is known) and whether it was downloaded.
         */
        void onCaseInfo(IARCaseInfo caseInfo, boolean downloaded);

        void onProgress(String arKey, int progress);
    }
}
