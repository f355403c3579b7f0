/*
 * Collects a view model's RxJava subscriptions in one CompositeDisposable and disposes them all
 * when the framework clears the view model, so running streams stop with it.
 */
package eventmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the TV guided-step view models: keeps their subscriptions until the view model is
 * cleared.
 */
public abstract class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
        super.onCleared();
    }
}
