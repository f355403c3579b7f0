/*
 * Renders a list of LanguageItem rows in which each item carries its own layout id as its view
 * type. The order and mix of header, section title, empty and language rows therefore comes
 * entirely from the list's builder. Section title rows bind through LanguageSectionViewHolder and
 * language rows through LanguageViewHolder; header and empty rows are inflated and never bound.
 * Toggling a language row flips the primary flag on the LanguageItem it shares with the list and
 * hands that item to the LanguageListener.
 */
package app.feed2;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemSelectLanguagesBinding;
import app.databinding.LanguagesSectionHeaderBinding;

import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Language;
import org.pritetix.utils.DeviceInfo;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LanguageListener listener;

    private List<LanguageItem> items;

    /**
     * One row of the list; the constructor used decides the view type and which of the title and
     * language fields are set.
     */
    public static class LanguageItem {
        private int type;

        private String sectionTitle;
        private boolean selected;
        private Language language;
        private boolean isFeatured;

        /**
         * Equality follows the first kind of content both sides carry: two section rows compare
         * titles, two language rows compare languages, and anything else compares view types. A
         * section row against a language row falls to the view-type branch and is unequal, while
         * two rows made with the same type-only constructor are equal. Selection, featured and
         * primary flags never take part.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof LanguageItem) {
                LanguageItem languageItem = (LanguageItem) o;
                if (sectionTitle != null && languageItem.sectionTitle != null) {
                    return sectionTitle.equals(languageItem.sectionTitle);
                } else if (language != null && languageItem.language != null) {
                    return language.equals(languageItem.language);
                } else {
                    return getViewType() == languageItem.getViewType();
                }
            }

            // Null and objects of other classes reach identity comparison here, which is false for
            // them.
            return super.equals(o);
        }

        /**
         * Read directly by LanguageViewHolder.bind and written through setPrimary by onToggle.
         */
        private boolean isPrimary;

        /**
         * For rows that carry neither title nor language, such as the header and empty layouts.
         */
        public LanguageItem(int type) {
            this.type = type;
        }

        public LanguageItem(String title) {
            this.sectionTitle = title;
            this.type = R.layout.item_select_languages_section_header;
        }

        public LanguageItem(boolean isFeatured, Language language, boolean isPrimary) {
            this.type = R.layout.item_select_languages;
            this.language = language;
            this.isPrimary = isPrimary;
            this.isFeatured = isFeatured;
        }

        public Language getLanguage() {
            return language;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public int getViewType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isFeatured() {
            return isFeatured;
        }

        public boolean isPrimary() {
            return isPrimary;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setPrimary(boolean isPrimary) {
            this.isPrimary = isPrimary;
        }
    }

    public interface LanguageListener {
        void onLanguageSelected(LanguageItem item);
    }

    public LanguageAdapter(List<LanguageItem> items, LanguageListener listener) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and empty rows have static content, so only these two types are bound.
        switch (getItemViewType(position)) {
            case R.layout.item_select_languages:
                ((LanguageViewHolder) holder).bind(items.get(position));
                break;
            case R.layout.item_select_languages_section_header:
                ((LanguageSectionViewHolder) holder).bind(items.get(position).getSectionTitle());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not listed below.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case R.layout.item_empty:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_select_languages_header:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_languages_header, parent, false));
                break;
            case R.layout.item_select_languages_section_header:
                viewHolder = LanguageSectionViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
                break;
            case R.layout.item_select_languages:
                viewHolder = LanguageViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // No rows are added here; any header and empty rows must already be in the list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id stored on the item, which onCreateViewHolder
        // switches on.
        return items.get(position).getViewType();
    }

    public static class LanguageSectionViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<String> title = new ObservableField<>();

        private LanguagesSectionHeaderBinding binding;

        private LanguageSectionViewHolder(LanguagesSectionHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setViewModel(this);
        }

        static LanguageSectionViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            LanguagesSectionHeaderBinding binding = LanguagesSectionHeaderBinding.inflate(inflater, parent, false);

            return new LanguageSectionViewHolder(binding);
        }

        void bind(String title) {
            this.title.set(title);
        }
    }

    /**
     * Mirrors one LanguageItem into observable fields for the language row layout, which reaches
     * them through setVm.
     */
    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<String> nameLocalized = new ObservableField<>();
        public final ObservableField<String> nameEnglish = new ObservableField<>();
        public final ObservableBoolean isDefault = new ObservableBoolean();
        public final ObservableBoolean isSelected = new ObservableBoolean();
        public final ObservableBoolean isFeatured = new ObservableBoolean();
        public final ObservableField<LanguageItem> languageItem = new ObservableField<>();

        private LanguageListener listener;
        private ItemSelectLanguagesBinding binding;

        private LanguageViewHolder(ItemSelectLanguagesBinding binding, LanguageListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;
            this.binding.setVm(this);
        }

        static LanguageViewHolder create(LayoutInflater inflater, ViewGroup parent, LanguageListener listener) {
            ItemSelectLanguagesBinding binding = ItemSelectLanguagesBinding.inflate(inflater, parent, false);
            return new LanguageViewHolder(binding, listener);
        }

        /**
         * Each observable field is overwritten from the item, so a recycled holder keeps none of
         * them from its previous row; getLanguage must be non-null here.
         */
        void bind(LanguageItem item) {
            languageItem.set(item);
            nameLocalized.set(item.getLanguage().getLanguageNameLocalized());
            nameEnglish.set(item.getLanguage().getLanguageName());
            isDefault.set(item.isPrimary);
            isSelected.set(item.isSelected());
            isFeatured.set(item.isFeatured());
            // Visibility is forced back to visible on each bind.
            binding.getRoot().setVisibility(View.VISIBLE);

            // The name view's typeface is loaded per row from the language's service locale, so
            // rows for different languages may use different typefaces.
            Typeface typeface = DeviceInfo.loadFont(item.getLanguage().getServiceIsoLocale(), R.string.font_secondary_bold);
            binding.nameView.setTypeface(typeface);
        }

        /**
         * Only the primary flag changes; isSelected is untouched. The new value is written to the
         * shared item before the listener runs, so the listener reads the toggled state.
         */
        public void onToggle() {
            isDefault.set(!isDefault.get());
            languageItem.get().setPrimary(isDefault.get());
            listener.onLanguageSelected(languageItem.get());
        }
    }
}
