/*
 * Adapts a SearchView's query listener into an RxJava observable source. Each subscription
 * installs a listener that turns every submit and every text change into a QueryEvent holding the
 * event kind and the query string. Once the emitter is disposed, the listener emits nothing and
 * returns false, so the SearchView handles the event itself.
 */
package org.pritetix.misc;

import android.widget.SearchView;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class SearchViewObserverOnSubscribe implements ObservableOnSubscribe<SearchViewObserverOnSubscribe.QueryEvent> {

    private SearchView searchView;

    public SearchViewObserverOnSubscribe(SearchView searchView) {
        this.searchView = searchView;
    }


    @Override
    public void subscribe(ObservableEmitter<QueryEvent> emitter) throws Exception {
        // A SearchView holds a single query listener, so each new subscription replaces the
        // previous one and only the latest subscriber receives events.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new QueryEvent(EventType.EVENT_TEXT_SUBMIT, query));
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new QueryEvent(EventType.EVENT_TEXT_CHANGE, query));
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Immutable value passed downstream, pairing the kind of query event with the text at that
     * moment.
     */
    public static class QueryEvent{
        private final EventType type;
        private final String text;

        public QueryEvent(EventType type, String text){
            this.type = type;
            this.text = text;
        }

        public EventType getType() {
            return type;
        }
        public String getText() {
            return text;
        }
    }

    public enum EventType{
        EVENT_TEXT_SUBMIT,
        EVENT_TEXT_CHANGE
    }
}
