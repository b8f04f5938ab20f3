/*
 * Immutable game id and orientation, built through Builder; unset values stay null and 0.
 */
package com.m3839.sdk.single;

/**
 * Game id and orientation (0 landscape, 1 portrait) of the single-game flow.
 */
public class UnionFcmParam {
    private final String gameId;
    private final int orientation;

    /**
     * Only Builder.build calls this, copying the builder's current values.
     */
    private UnionFcmParam(Builder builder) {
        this.gameId = builder.gameId;
        this.orientation = builder.orientation;
    }

    public String getGameId() {
        return gameId;
    }

    public int getOrientation() {
        return orientation;
    }

    public static class Builder {
        private String gameId;
        /**
         * Left unset, this is 0, which means landscape.
         */
        private int orientation;

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * There is no validation, so gameId may be null; the builder can be reused after build.
         */
        public UnionFcmParam build() {
            return new UnionFcmParam(this);
        }
    }
}
