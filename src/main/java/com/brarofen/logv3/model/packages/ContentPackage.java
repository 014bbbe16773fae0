/*
 * Immutable description of the content a log entry refers to: Builder collects identity, title,
 * type and sub_type through chained setters, and build copies them into the final public fields.
 */
package com.brarofen.logv3.model.packages;

/**
 * The content a log entry is about. Built with Builder; fields left unset stay null.
 */
public final class ContentPackage {

    public enum Type {
        VIDEO
    }

    public final String identity;
    public final String title;
    public final Type type;
    public final String sub_type;

    private ContentPackage(Builder builder) {
        this.identity = builder.identity;
        this.title = builder.title;
        this.type = builder.type;
        this.sub_type = builder.sub_type;
    }

    /**
     * Each setter returns the same builder; one builder can build several packages, each taking
     * the values set up to that call.
     */
    public static final class Builder {
        private String identity;
        private String title;
        private Type type;
        private String sub_type;

        public Builder identity(String identity) {
            this.identity = identity;
            return this;
        }

        /**
         * Kept as text; a null title stays null.
         */
        public Builder title(CharSequence title) {
            // toString takes a snapshot, so later changes to a mutable CharSequence such as a
            // StringBuilder don't reach the package.
            this.title = title == null ? null : title.toString();
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder sub_type(String sub_type) {
            this.sub_type = sub_type;
            return this;
        }

        public ContentPackage build() {
            return new ContentPackage(this);
        }
    }
}
