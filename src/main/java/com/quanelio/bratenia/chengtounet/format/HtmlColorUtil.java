package com.quanelio.bratenia.chengtounet.format;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

public class HtmlColorUtil {

    /**
     * Builds text from two colored font segments, each preceded by empty padding.
     *
     * @param prefix
     *            text of the first segment
     * @param prefixColorLevel
     *            color level of the first segment
     * @param paddingCount
     *            number of padding steps before each segment
     * @param suffix
     *            text of the second segment
     * @param suffixColorLevel
     *            color level of the second segment
     */
    public static Spanned buildColoredHtml(Context context, String prefix, int prefixColorLevel,
                                           int paddingCount, String suffix, int suffixColorLevel) {

        StringBuilder ret = new StringBuilder();

        for (int padLeft = 0; padLeft < paddingCount; ++padLeft) {
            ret.append("");
        }

        ret.append("<font " + " color=\"" + colorForLevel(context, prefixColorLevel) + "\"" + ">");
        ret.append(prefix);
        ret.append("</font>");

        for (int padRight = 0; padRight < paddingCount; ++padRight) {
            ret.append("");
        }

        ret.append("<font " + " color=\"" + colorForLevel(context, suffixColorLevel) + "\"" + ">");
        ret.append(suffix);
        ret.append("</font>");

        String html = ret.toString();

        return Html.fromHtml(html);
    }

    /**
     * Builds text from two font segments with an empty color attribute,
     * each preceded by empty padding.
     *
     * @param prefix
     *            text of the first segment
     * @param paddingCount
     *            number of padding steps before each segment
     * @param suffix
     *            text of the second segment
     */
    public static Spanned buildHighlightHtml(Context context, String prefix, int paddingCount,
                                             String suffix) {

        StringBuilder ret = new StringBuilder();

        for (int padLeft = 0; padLeft < paddingCount; ++padLeft) {
            ret.append("");
        }

        ret.append("<font " + " color=\"" + "" + "\"" + ">");
        ret.append(prefix);
        ret.append("</font>");

        for (int padRight = 0; padRight < paddingCount; ++padRight) {
            ret.append("");
        }

        ret.append("<font " + " color=\"" + "" + "\"" + ">");
        ret.append(suffix);
        ret.append("</font>");

        String html = ret.toString();

        return Html.fromHtml(html);
    }

    public static Spanned toHtml(String str) {

        StringBuilder ret = new StringBuilder();

        ret.append("");
        ret.append(str);
        ret.append("");

        String html = ret.toString();

        return Html.fromHtml(html);
    }

    /**
     * Maps a color level to an HTML color.
     *
     * @param level
     *            the color level
     * @return HTML color, empty for levels without one
     */
    private static String colorForLevel(Context context, int level) {

        String hexColor = "";
        switch (level) {
            case 0:
            case 1:
            case 2:
                hexColor = "";
                break;
            case 3:
                hexColor = "#dadada";
                break;
            case 4:
                hexColor = "";
                break;
            case 5:
            case 6:
            case 7:
            default:
                hexColor = "";
                break;
        }

        return hexColor;
    }
}
