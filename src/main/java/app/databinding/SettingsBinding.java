/*
 * Base binding for the settings screen. It holds four layouts, two SwitchCompat toggles with their
 * labels, a button and one more label as public final views, plus a protected SettingsPresenter
 * model. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and stores each view unchanged. No binding logic lives here, so a subclass has
 * to read the presenter and update these views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout firstLayout;
    @NonNull
    public final android.widget.LinearLayout secondLayout;
    @NonNull
    public final android.widget.RelativeLayout thirdLayout;
    @NonNull
    public final android.widget.RelativeLayout fourthLayout;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat firstSwitch;
    @NonNull
    public final android.widget.TextView firstLabel;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat secondSwitch;
    @NonNull
    public final android.widget.TextView secondLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    @NonNull
    public final android.widget.TextView thirdLabel;
    /**
     * Nothing in this class assigns mViewModel, so it stays null until a subclass sets it.
     */
    protected app.presenter.SettingsPresenter mViewModel;
    protected SettingsBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount
        , android.widget.RelativeLayout firstLayout
        , android.widget.LinearLayout secondLayout
        , android.widget.RelativeLayout thirdLayout
        , android.widget.RelativeLayout fourthLayout
        , androidx.appcompat.widget.SwitchCompat firstSwitch
        , android.widget.TextView firstLabel
        , androidx.appcompat.widget.SwitchCompat secondSwitch
        , android.widget.TextView secondLabel
        , androidx.appcompat.widget.AppCompatButton actionButton
        , android.widget.TextView thirdLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.firstSwitch = firstSwitch;
        this.firstLabel = firstLabel;
        this.secondSwitch = secondSwitch;
        this.secondLabel = secondLabel;
        this.actionButton = actionButton;
        this.thirdLabel = thirdLabel;
    }
}
