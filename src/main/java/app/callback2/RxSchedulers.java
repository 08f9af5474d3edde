/*
 * Builds an RxJava transformer that subscribes on the io scheduler and delivers results on the
 * Android main thread.
 */
package app.callback2;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class RxSchedulers {
    public static <T> ObservableTransformer<T, T> applyIoMainSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
