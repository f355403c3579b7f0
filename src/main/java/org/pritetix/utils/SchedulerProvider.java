/*
 * Small RxJava 3 helpers for Android code. schedulersTransformer runs upstream subscription on the
 * io scheduler and delivers results on the main thread. whenDrawerClosed and preDrawObservable
 * wrap a single UI callback, the next drawer close or the next pre-draw pass, as an Observable
 * that removes its listener, emits the view once and completes. addDisposable hands subscriptions
 * to the application instance.
 */
package org.pritetix.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.drawerlayout.widget.DrawerLayout;

import org.pritetix.RfeApplication;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SchedulerProvider {

	private static ObservableSource applySchedulers(Observable upstream) {
		// subscribeOn decides where the upstream subscription runs. observeOn moves emissions
		// downstream of this point onto the main thread.
		return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	public static void addDisposable(Disposable disposable) {
		RfeApplication.getInstance().addDisposable(disposable);
	}

	public static <T> ObservableTransformer<T, T> schedulersTransformer() {
		// The method reference adapts the untyped helper into a typed transformer for use with
		// compose().
		return SchedulerProvider::applySchedulers;
	}

	private static void subscribeDrawerClosed(DrawerLayout drawerLayout, ObservableEmitter observable)
			throws Throwable {
		// One-shot: the listener removes itself on the first close, emits the drawer view, then
		// completes.
		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override public void onDrawerOpened(View drawerView) {
			}

			@Override public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override public void onDrawerClosed(View drawerView) {
				if (observable.isDisposed()) {
					return;
				}
				try {
					drawerLayout.removeDrawerListener(this);
					observable.onNext(drawerView);
				} catch (Exception e) {
					observable.onError(e);
				}
				observable.onComplete();
			}

			@Override public void onDrawerStateChanged(int newState) {
			}
		});
	}

	private static void subscribePreDraw(View view, ObservableEmitter observable)
			throws Throwable {
		// A null view registers nothing, so the Observable neither emits nor completes.
		if (view == null) {
			return;
		}
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override public boolean onPreDraw() {
				if (!observable.isDisposed()) {
					try {
						view.getViewTreeObserver().removeOnPreDrawListener(this);
						observable.onNext(view);
					} catch (Exception e) {
						observable.onError(e);
					}
				}
				observable.onComplete();
				// Returning true lets the current draw pass proceed. The listener is needed only
				// for the one emission.
				return true;
			}
		});
	}

	public static Observable<View> whenDrawerClosed(DrawerLayout drawerLayout) {
		return Observable.create(e -> subscribeDrawerClosed(drawerLayout, e));
	}

	public static Observable<View> preDrawObservable(View view) {
		return Observable.create(e -> subscribePreDraw(view, e));
	}
}
