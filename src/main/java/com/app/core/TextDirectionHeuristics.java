/*
 * Decides whether a span of text should be laid out right-to-left. Every public constant is a
 * BaseHeuristic: isRtl checks the span's bounds and then either answers from defaultIsRtl alone or
 * has a StrongHeuristic scan the characters. When the scan finds nothing decisive, it falls back
 * to defaultIsRtl. Scanners classify each character with Character.getDirectionality and one of
 * the two static mapping functions at the end. LOCALE ignores the text and follows the layout
 * direction of the current default locale.
 */
package com.app.core;

import java.util.Locale;

public final class TextDirectionHeuristics {
    public static final TextDirectionHeuristic LTR = new FixedDirectionHeuristic(
            null, false);
    public static final TextDirectionHeuristic RTL = new FixedDirectionHeuristic(
            null, true);
    public static final TextDirectionHeuristic FIRST_STRONG_LTR = new FixedDirectionHeuristic(
            FirstStrongHeuristic.INSTANCE, false);
    public static final TextDirectionHeuristic FIRST_STRONG_RTL = new FixedDirectionHeuristic(
            FirstStrongHeuristic.INSTANCE, true);
    /**
     * Answers right-to-left if the span contains any strong right-to-left character, and
     * left-to-right otherwise, including when it has no strong characters.
     */
    public static final TextDirectionHeuristic ANY_STRONG_LTR = new FixedDirectionHeuristic(
            AnyStrongHeuristic.RTL_INSTANCE, false);
    public static final TextDirectionHeuristic LOCALE = LocaleHeuristic.INSTANCE;

    /** Results: 0 = right-to-left, 1 = left-to-right, 2 = undetermined. */
    private interface StrongHeuristic {
        int checkDirection(CharSequence charSequence, int start, int end);
    }

    private static abstract class BaseHeuristic implements TextDirectionHeuristic {

        private final StrongHeuristic strongHeuristic;

        BaseHeuristic(StrongHeuristic strongHeuristic) {
            this.strongHeuristic = strongHeuristic;
        }

        protected abstract boolean defaultIsRtl();

        private boolean resolveWith(CharSequence text, int start, int length) {
            // Maps the scan result to a boolean: 0 gives true (RTL), 1 gives false, and 2 or any
            // other value defers to the fixed default.
            switch (strongHeuristic.checkDirection(text, start, length)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default:
                    return defaultIsRtl();
            }
        }

        @Override
        public boolean isRtl(CharSequence text, int start, int length) {
            // Requires start + length <= text.length(): for example, text of length 5 with start 3
            // and length 3 gives 5 - 3 = 2 < 3 and throws.
            if (text == null || start < 0 || length < 0 || text.length() - length < start) {
                throw new IllegalArgumentException();
            }
            // A null scanner, as in LTR, RTL and LOCALE, means the characters are never read.
            return strongHeuristic == null ? defaultIsRtl() : resolveWith(text, start, length);
        }
    }

    private static class FixedDirectionHeuristic extends BaseHeuristic {
        private final boolean fixedRtl;

        FixedDirectionHeuristic(StrongHeuristic strongHeuristic, boolean fixedRtl) {
            super(strongHeuristic);
            this.fixedRtl = fixedRtl;
        }

        @Override
        protected boolean defaultIsRtl() {
            return this.fixedRtl;
        }
    }

    private static class FirstStrongHeuristic implements StrongHeuristic {
        static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        private FirstStrongHeuristic() {
        }

        @Override
        public int checkDirection(CharSequence text, int start, int length) {
            int result = 2;
            // Stops at the first decisive character. For "12a", both digits map to 2 and 'a' maps
            // to 1, so the result is left-to-right.
            for (int i = start; i < start + length && result == 2; i++) {
                result = TextDirectionHeuristics.resultForWeakDirectionality(Character.getDirectionality(text.charAt(i)));
            }
            return result;
        }
    }

    private static class AnyStrongHeuristic implements StrongHeuristic {
        static final AnyStrongHeuristic RTL_INSTANCE = new AnyStrongHeuristic(true);
        private final boolean rtl;

        private AnyStrongHeuristic(boolean rtl) {
            this.rtl = rtl;
        }

        @Override
        public int checkDirection(CharSequence text, int start, int length) {
            int end = start + length;
            boolean hasStrong = false;
            for (int i = start; i < end; i++) {
                // The strong mapping ignores embedding and override marks, so only actual letters
                // with a strong direction count here.
                int result = TextDirectionHeuristics.resultForStrongDirectionality(Character.getDirectionality(text.charAt(i)));
                if (result == 0) {
                    // The preferred direction ends the scan at once. The opposite one only sets
                    // hasStrong, and the scan goes on in case a preferred character follows.
                    if (this.rtl) {
                        return 0;
                    }
                    hasStrong = true;
                } else if (result == 1) {
                    if (!this.rtl) {
                        return 1;
                    }
                    hasStrong = true;
                }
            }
            // If only non-preferred strong characters were seen, return that direction: with rtl
            // true, "abc" gives 1. With no strong characters, as in "123", return 2.
            return hasStrong ? this.rtl ? 1 : 0 : 2;
        }
    }

    private static class LocaleHeuristic extends BaseHeuristic {
        static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        LocaleHeuristic() {
            super(null);
        }

        @Override
        protected boolean defaultIsRtl() {
            // Read on every call, so a change to the default locale affects the next result; 1 is
            // the right-to-left layout direction.
            return androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }
    }

    /**
     * Uses Character directionality codes: 0 is LEFT_TO_RIGHT, and 1 and 2 are RIGHT_TO_LEFT and
     * RIGHT_TO_LEFT_ARABIC. All other codes are undetermined.
     */
    static int resultForStrongDirectionality(int directionality) {
        switch (directionality) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            default:
                return 2;
        }
    }

    static int resultForWeakDirectionality(int directionality) {
        switch (directionality) {
            case 0:
                return 1;
            case 1:
            case 2:
                return 0;
            // Unlike the strong mapping, the embedding and override marks count too: 14 and 15
            // (LRE, LRO) as left-to-right, and 16 and 17 (RLE, RLO) as right-to-left.
            case 14:
            case 15:
                return 1;
            case 16:
            case 17:
                return 0;
            default:
                return 2;
        }
    }
}
