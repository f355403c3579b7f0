/*
 * Wraps Paper storage books in RxJava Observables. Each public method returns an Observable.create
 * that hands its emitter to a private helper, so the book named by key is touched only on
 * subscription, and not at all if the subscriber has already disposed. Helpers emit one value and
 * then complete, or fail with an exception. loadAllSorted chains keys and read to load a whole
 * book, newest first on request.
 */
package org.pritetix.database;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import io.paperdb.Paper;

import java.util.List;

import org.pritetix.misc.Optional;

import logging.Logger;

public class RxPaper {
	/**
	 * The synchronized lock covers only building the Observable; Paper itself is accessed later,
	 * on subscribe.
	 */
	public static synchronized Observable<List<String>> keys(String key) {
		return Observable.create(emitter -> collectKeys(key, emitter));
	}

	/**
	 * A failure is logged and replaced by UnableToPerformOperationException; the emitter ignores
	 * the onComplete that follows an onError.
	 */
	private static void collectKeys(String key, ObservableEmitter<List<String>> emitter) throws Throwable {
		if (!emitter.isDisposed()) {
			try {
				emitter.onNext(Paper.book(key).getAllKeys());
			} catch (Exception e) {
				Logger.i(e, "Error getting all keys");
				emitter.onError(new UnableToPerformOperationException("Can't collect all keys"));
			}
			emitter.onComplete();
		}
	}

	public static synchronized <T> Observable<T> read(String key, String id) {
		return Observable.create(emitter -> readEntry(key, id, emitter));
	}

	/**
	 * A missing entry (null from Paper) becomes an error rather than an empty completion;
	 * readOrEmpty relies on that to skip it.
	 */
	private static <T> void readEntry(String key, String id, ObservableEmitter<T> emitter) throws Throwable {
		if (!emitter.isDisposed()) {
			Object entry = Paper.book(key).read(id);
			if (entry == null) {
				emitter.onError(new UnableToPerformOperationException(id + " is empty"));
			} else {
				emitter.onNext((T) entry);
			}
			emitter.onComplete();
		}
	}

	public static synchronized <T> Observable<T> readOrDefault(String key, String id, T def) {
		return Observable.create(emitter -> readWithDefault(key, id, def, emitter));
	}

	/**
	 * Paper returns def for a missing id, so a missing id becomes an error only when def is null.
	 */
	private static <T> void readWithDefault(String key, String id, T def, ObservableEmitter<T> emitter) throws Throwable {
		if (!emitter.isDisposed()) {
			Object entry = Paper.book(key).read(id, def);
			if (entry == null) {
				emitter.onError(new UnableToPerformOperationException(id + " is empty"));
			} else {
				emitter.onNext((T) entry);
			}
			emitter.onComplete();
		}
	}

	public static synchronized <T> Observable<List<T>> getAll(final String key) {
		return loadAllSorted(key, false);
	}

	/**
	 * The readable values are gathered into one List that is emitted once. Since each read emits
	 * synchronously on subscribe, the values keep the key order.
	 */
	public static synchronized <T> Observable<List<T>> loadAllSorted(final String key, boolean sortByDate) {
		Observable<String> keyStream = keys(key).flatMap(Observable::fromIterable);
		// newest entries first when sorting is requested
		return (sortByDate ? keyStream.sorted((k1, k2) -> compareByLastModified(key, k1, k2)) : keyStream)
				.flatMap(id -> RxPaper.<T>readOrEmpty(key, id))
				.toList().toObservable();
	}

	/**
	 * The arguments are swapped so newer entries sort first: with o1 at 100 and o2 at 200,
	 * Long.compare(200, 100) > 0, which places o2 before o1.
	 */
	private static int compareByLastModified(String key, String o1, String o2) {
		return Long.compare(Paper.book(key).lastModified(o2), Paper.book(key).lastModified(o1));
	}

	private static <T> ObservableSource<T> readOrEmpty(String key, String id) throws Throwable {
		// A failed or missing entry drops out instead of failing the whole list.
		return RxPaper.<T>read(key, id).onErrorResumeWith(Observable.empty());
	}

	public static synchronized <T> Observable<Boolean> write(String key, String id, T data) {
		return Observable.create(emitter -> writeEntry(key, id, data, emitter));
	}

	/**
	 * Emits true when the write did not throw; deleteEntry follows the same pattern.
	 */
	private static void writeEntry(String key, String id, Object data, ObservableEmitter<Boolean> emitter) throws Throwable {
		if (!emitter.isDisposed()) {
			try {
				Paper.book(key).write(id, data);
				emitter.onNext(true);
			} catch (Exception e) {
				Logger.i(e, "Error writing book");
				emitter.onError(new UnableToPerformOperationException("Can't write"));
			}
			emitter.onComplete();
		}
	}

	public static <T> Observable<T> cache(String key, String id, Optional<T> data) {
		return Observable.create(emitter -> cacheOrLoad(data, key, id, emitter));
	}

	/**
	 * A present value is written under id before it is emitted. Otherwise the stored copy is
	 * emitted, and if that is null too the stream fails with CacheException.
	 */
	private static <T> void cacheOrLoad(Optional<T> data, String key, String id, ObservableEmitter<T> emitter) throws Throwable {
		if (!emitter.isDisposed()) {
			if (!data.isEmpty()) {
				Paper.book(key).write(id, (T) data.get());
				emitter.onNext((T) data.get());
			} else {
				T cachedData = (T) Paper.book(key).read(id);
				if (cachedData != null) {
					emitter.onNext(cachedData);
				} else {
					emitter.onError(new CacheException("Data to cache are null and cached data is empty."));
				}
			}
			emitter.onComplete();
		}
	}

	public static synchronized Observable<Boolean> delete(String key, String id) {
		return Observable.create(emitter -> deleteEntry(key, id, emitter));
	}

	private static void deleteEntry(String key, String id, ObservableEmitter<Boolean> emitter) throws Throwable {
		if (!emitter.isDisposed()) {
			try {
				Paper.book(key).delete(id);
				emitter.onNext(true);
			} catch (Exception e) {
				Logger.i(e, "Error deleting book");
				emitter.onError(new UnableToPerformOperationException("Can't delete"));
			}
			emitter.onComplete();
		}
	}

	public static class UnableToPerformOperationException extends Exception {
		public UnableToPerformOperationException(String message) {
			super(message);
		}
	}

	public static class CacheException extends Exception {
		public CacheException(String message) {
			super(message);
		}
	}
}
