/*
 * Loads one static HTML page from AboutPages, chosen by the int ARG_TYPE, and passes the text to
 * the view. The type is read in onCreate. Each onBindView shows the loading state and subscribes
 * again, so every bind reloads the text.
 */
package app.presenter;

import android.os.Bundle;

import base.BasePresenter;
import base.BaseView;

import app.content.AboutPages;

import errors.ErrorFormatter;

import logging.Logger;

import org.pritetix.utils.SchedulerProvider;

import io.reactivex.rxjava3.core.Observable;

public class TextPresenter extends BasePresenter<TextPresenter.TextPageView> {

public interface TextPageView extends BaseView {
void showText(String text);
}

private int type;

private void onTextLoaded(String text) throws Throwable {
if (getView() != null) {
                getView().showText(text);
            }
showContent();
        }

private void onLoadError(Throwable error) throws Throwable {
Logger.logWarning(ErrorFormatter.format(error));
            showError();
        }

private void loadText() {
Observable<String> data;
// 2 selects the terms page and 3 the privacy page; any other value, including 0 when ARG_TYPE is
// missing, falls back to the about page.
switch (this.type) {
default:
data = AboutPages.observeAboutHtml();
break;
case 2:
data = AboutPages.observeTermsHtml();
break;
            case 3:
data = AboutPages.observePrivacyHtml();
break;
        }

        addDisposable(data.compose(SchedulerProvider.schedulersTransformer())
.subscribe(this::onTextLoaded, this::onLoadError));
    }

@Override
public void onCreate(Bundle arguments, Bundle savedInstance) {
super.onCreate(arguments, savedInstance);
if (arguments != null) {
this.type = arguments.getInt("ARG_TYPE");
        }
    }

@Override
    public void onBindView(TextPageView view) {
super.onBindView(view);
showLoading();
loadText();
    }

public int getType() {
return this.type;
    }
}
