// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: written from
// the app's callers.
package com.igexin.sdk.message;

/**
 * The result of unbinding an alias: action 10011. sn names the request and code is the decimal result code.
 */
public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
