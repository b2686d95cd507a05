package com.lannovel.service.business.widgets;

/**
 * Title and subtitle (the current selection) of a {@link GenericSelectionRowWidget}; the tag identifies the row.
 */
public class GenericSelectionRowData {

    private final String title;
    private final String subTitle;
    private final Object tag;

    private GenericSelectionRowData(Builder builder) {
        title = builder.title;
        subTitle = builder.subTitle;
        tag = builder.tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Object getTag() {
        return tag;
    }

    public static class Builder {
        private String title;
        private String subTitle;
        private Object tag;

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder withTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GenericSelectionRowData build() {
            return new GenericSelectionRowData(this);
        }
    }
}
