/*
 * Shows an about or privacy HTML page in a WebView inside a ScrollView, with D-pad up and down
 * scrolling. showPage puts a new instance carrying the page type into a container. onViewCreated
 * then picks the content stream by type, sets badge and title, and subscribes; showHtml loads the
 * result into the WebView. Subscriptions live in disposables, which onDestroy disposes before
 * destroying the WebView. Key events arrive through KeyDispatchFragment's registration while the
 * fragment is resumed.
 */
package app.tv.screens;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import app.content.AboutPages;
import app.content.ServiceRepository;
import errors.ErrorFormatter;
import logging.Logger;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import org.pritetix.ctvideo.R;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ViewBindingUtils;

public class WebPageFragment extends KeyDispatchFragment {
    private io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    private WebView webView;
    private ScrollView scrollView;
    private int scrollDelta;

    /**
     * Returns the value of FragmentTransaction.commit; without addToBackStack this is a negative
     * number.
     */
    public static int showPage(FragmentActivity activity, int pageType, int containerId) {
        activity.getWindow().getDecorView();

        return activity.getSupportFragmentManager().beginTransaction().replace(containerId, WebPageFragment.newInstance(pageType), null).commit();
    }

    private static WebPageFragment newInstance(int pageType) {
        WebPageFragment instance = new WebPageFragment();
        Bundle args = new Bundle();
        args.putInt("type", pageType);
        instance.setArguments(args);
        return instance;
    }

    private void loadContent() {
        int pageType = getArguments().getInt("type");
        Observable<String> contentObservable;
        int titleId = R.string.about_about_us;
        // Type 1 selects the privacy page and title; 0 or any other value falls back to the about
        // page. For example, type 5 shows the about page.
        switch (pageType) {
            case 0:
            default:
                contentObservable = AboutPages.observeAboutHtml();
                break;
            case 1:
                titleId = R.string.about_privacy;
                contentObservable = AboutPages.observePrivacyHtml();
        }
        // The badge is the primary service's logo.
        setBadgeDrawable(AppContext.getResources().getDrawable(ServiceRepository.getPrimaryService().getLogoRes()));
        setTitle(getResources().getString(titleId));
        addDisposable(contentObservable
                .compose(SchedulerProvider.schedulersTransformer())
                .subscribe(this::showHtml, WebPageFragment::showError));
    }

    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        // Pixel size of one scroll step for each D-pad press.
        scrollDelta = AppContext.getResources().getDimensionPixelSize(R.dimen.tv_default_scroll_delta);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tv_webview_fragment, container, false);
        installTitleView(inflater, (ViewGroup) view.findViewById(R.id.webview_frame), savedInstanceState);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        webView = (WebView) view.findViewById(R.id.web_view);
        // Black with alpha 1 of 255, so nearly transparent.
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        return view;
    }

    @Override
    public void onDestroy() {
        // Disposing first stops a pending result from reaching the WebView after it is destroyed.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events scroll: down by scrollDelta pixels and up by the same amount, and
        // both are consumed. Other keys and key-up events return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                scrollView.smoothScrollBy(0, scrollDelta);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                scrollView.smoothScrollBy(0, -scrollDelta);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }

    private void showHtml(String html) throws Throwable {
        ViewBindingUtils.loadHtml(webView, html);
    }

    /**
     * A failed load is only logged; nothing is shown in the WebView.
     */
    private static void showError(Throwable throwable) throws Throwable {
        Logger.error(ErrorFormatter.format(throwable));
    }
}
