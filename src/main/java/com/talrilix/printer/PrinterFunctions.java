package com.talrilix.printer;

/**
 * Option types shared by the printer helpers (MiniPrinterFunctions takes them as arguments).
 */
public class PrinterFunctions {

    /**
     * Line alignment of ESC a.
     */
    public enum Alignment {
        Left,
        Center,
        Right
    }

    /**
     * QR code error correction level: L, M, Q or H.
     */
    public enum CorrectionLevelOption {
        Low,
        Middle,
        Q,
        High
    }
}
