// Stand-in for Huawei HMS ML Kit's analyzer factory (vendor SDK that no registry reached here
// serves): hands out document skew analyzers.
package com.huawei.hms.mlsdk.dsc;

public final class MLDocumentSkewCorrectionAnalyzerFactory {
    private static final MLDocumentSkewCorrectionAnalyzerFactory INSTANCE = new MLDocumentSkewCorrectionAnalyzerFactory();

    private MLDocumentSkewCorrectionAnalyzerFactory() {
    }

    public static MLDocumentSkewCorrectionAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public MLDocumentSkewCorrectionAnalyzer getDocumentSkewCorrectionAnalyzer(MLDocumentSkewCorrectionAnalyzerSetting setting) {
        return new MLDocumentSkewCorrectionAnalyzer(setting);
    }
}
