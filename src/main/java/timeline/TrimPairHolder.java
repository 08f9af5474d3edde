/*
 * Holds two views and two int values, all fixed at construction; it implements TrimPairListener
 * and declares no methods of its own.
 */
package timeline;

import android.view.View;

public final class TrimPairHolder implements TrimPairListener {
    public final View firstView;
    public final int firstValue;
    public final int secondValue;
    public final View secondView;

    public TrimPairHolder(View firstView, int firstValue, int secondValue, View secondView) {
        this.firstView = firstView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.secondView = secondView;
    }
}
