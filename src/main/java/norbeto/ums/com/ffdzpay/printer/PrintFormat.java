package norbeto.ums.com.ffdzpay.printer;

/**
 * Font choices for printing: full, Asc-only and Hz-only styles in four sizes, plus FONT_NULL.
 */
public enum PrintFormat {
    FONT_SMALL,
    FONT_NORMAL,
    FONT_MEDIUM,
    FONT_LARGE,
    FONT_ASC_SMALL,
    FONT_ASC_NORMAL,
    FONT_ASC_MEDIUM,
    FONT_ASC_LARGE,
    FONT_HZ_SMALL,
    FONT_HZ_NORMAL,
    FONT_HZ_MEDIUM,
    FONT_HZ_LARGE,
    FONT_NULL
}
