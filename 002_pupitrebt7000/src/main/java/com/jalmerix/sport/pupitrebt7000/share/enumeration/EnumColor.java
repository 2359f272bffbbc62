package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * Some constants share a value: GRIS_FONCE and GRIS_SPORT are both #808080, so a lookup by hex
 * string could not tell them apart.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection", "WeakerAccess"})
public enum EnumColor {

    /**
     * White color
     */
    BLANC("#FFFFFF"),

    /**
     * Blue color
     */
    BLEU("#000080"),

    /**
     * Deep blue color
     */
    BLEU_PROFOND("#00265D"),

    /**
     * Red color
     */
    ROUGE("#FF0000"),

    /**
     * Dark red color
     */
    ROUGE_SOMBRE("#C50B30"),

    /**
     * Guest red color
     */
    ROUGE_GUEST("#ef5350"),

    /**
     * Jalmerix yellow color
     */
    JAUNE_JALMERIX("#FFCC00"),

    /**
     * Green color
     */
    VERT("#008000"),

    /**
     * Orange color
     */
    ORANGE("#FF6000"),

    /**
     * Grey color
     */
    GRIS("#444444"),

    GRIS_CLAIR("#C0C0C0"),

    GRIS_FONCE("#808080"),

    /**
     * Bordeaux color
     */
    BORDEAU("#800000"),

    /**
     * Olive color
     */
    OLIVE("#808000"),

    /**
     * Yellow color
     */
    JAUNE("#FFFF00"),

    /**
     * Fluorescent green
     */
    VERT_FLUO("#00FF00"),

    /**
     * Marine blue color
     */
    BLEU_MARINE("#0000FF"),

    /**
     * Teal color
     */
    BLEU_SARCELLE("#008080"),

    /**
     * Cyan color
     */
    CYAN("#00FFFF"),

    /**
     * Purple color
     */
    VIOLET("#800080"),

    /**
     * Magenta color
     */
    MAGENTA("#FF00FF"),

    /**
     * Black color
     */
    NOIR("#000000"),

    ORANGE_CLAIRE("#FF5400"),

    ORANGE_FONCE("#B44E0C"),

    MARRON("#FFB800"),

    VERT_SPORT("#2AD206"),

    VERT_FONCE("#0A9B42"),

    BLEU_FONCE("#5E7DB1"),

    BLEU_CIEL("#9EE0F4"),

    BLEU_HOME("#29b6f6"),

    BLEU_MINUIT_SOMBRE("#013369"),

    VIOLET_SPORT("#801180"),

    BLEU_TURQUOISE("#25B3D8"),

    GRIS_SPORT("#808080"),

    SABLE("#DDDF00");

    // Each value is '#RRGGBB' with six hex digits and no alpha. Letter case varies, for example
    // ROUGE_GUEST and BLEU_HOME are lower-case.
    private String hexaColor;

    EnumColor(String hexaColor) {
        this.hexaColor = hexaColor;
    }

    public String getHexaColor() {
        return hexaColor;
    }
}
