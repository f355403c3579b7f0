/*
 * Sums the counts in the first sparse array into three totals: all values, values whose key
 * exceeds 16, and values whose key exceeds 700. Totals holds these three numbers and can subtract
 * another Totals field by field.
 */
package app.stats;

import android.util.SparseIntArray;

public class TotalsCalculator {
    public static Totals fromArrays(SparseIntArray[] all) {
        int shown = 0;
        int swiped = 0;
        int completed = 0;

        // A null array or a null first element yields all-zero totals; elements after index 0 are
        // never read.
        if (all != null && (all[0] != null)) {
            SparseIntArray watched = all[0];

            for (int i = 0; i < watched.size(); i++) {
                int key = watched.keyAt(i);
                int value = watched.valueAt(i);

                shown += value;

                // A key over 700 also exceeds 16, so such an entry counts toward both; key 800
                // with value 3 adds 3 to shown, swiped and completed.
                if (key > 700) {
                    completed += value;
                }

                if (key > 16) {
                    swiped += value;
                }
            }
        }

        return new Totals(shown, swiped, completed);
    }

    public static class Totals {
        int total;
        int above16;
        int above700;

        public Totals(int total, int above16, int above700) {
            this.total = total;
            this.above16 = above16;
            this.above700 = above700;
        }

        public int getTotal() {
            return total;
        }

        public int getAbove16() {
            return above16;
        }

        public int getAbove700() {
            return above700;
        }

        /**
         * Each field is subtracted separately with no clamping, so a result can be negative.
         */
        public Totals minus(Totals other) {
            int shown = this.getTotal() - other.getTotal();
            int swiped = this.getAbove16() - other.getAbove16();
            int completed = this.getAbove700() - other.getAbove700();
            return new Totals(shown, swiped, completed);
        }
    }
}
