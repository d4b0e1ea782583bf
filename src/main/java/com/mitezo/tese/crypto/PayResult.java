package com.mitezo.tese.crypto;

/**
 * The string the pay SDK returns, e.g. resultStatus={9000};memo={...};result={...}. The
 * constructor only keeps it; parse() reads the status out of it.
 */
public class PayResult {
    private final String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        String prefix = "resultStatus={";
        for (String resultParam : rawResult.split(";")) {
            // The value is the text between the braces, e.g. 9000 for resultStatus={9000}.
            if (resultParam.startsWith(prefix) && resultParam.endsWith("}")) {
                resultStatus = resultParam.substring(prefix.length(), resultParam.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
