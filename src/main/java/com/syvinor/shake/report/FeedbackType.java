package com.syvinor.shake.report;

/**
 * One kind of feedback the reporter can pick on the new-ticket screen: its icon and title
 * resources and the tag sent with the report.
 */
public class FeedbackType {
    private final int icon;
    private final int titleRes;
    private final String tag;

    public FeedbackType(int icon, int titleRes, String tag) {
        this.icon = icon;
        this.titleRes = titleRes;
        this.tag = tag;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getTag() {
        return tag;
    }
}
