package com.brarofen.logv3.model.packages;

/**
 * A consumption log entry, e.g. a video played online or from the cache. Built with Builder and
 * unchanged afterwards.
 */
public final class ConsumptionEvent {

    public enum Type {
        ONLINE_PLAY, LOCAL_PLAY
    }

    public final Type type;
    public final String source;

    private ConsumptionEvent(Builder builder) {
        this.type = builder.type;
        this.source = builder.source;
    }

    public static final class Builder {
        private Type type;
        private String source;

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Where the content came from, e.g. the play url.
         */
        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public ConsumptionEvent build() {
            return new ConsumptionEvent(this);
        }
    }
}
