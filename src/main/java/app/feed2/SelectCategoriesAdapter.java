/*
 * Renders a sectioned category picker from SectionItem rows whose view type is stored on each
 * item, mixing static header and empty rows, section title rows and region rows. Each region row
 * holds a nested RecyclerView fed by a new RegionCategoryAdapter over that region's wrappers. The
 * shared SelectCategoriesListener is passed down, so category toggles inside any region reach it.
 * For StickyHeaderDecoration, getSectionIndex walks back from a position to its section title and
 * bindHeader fills the floating header from that row's title.
 */
package app.feed2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.LinearLayoutBinding;
import app.databinding.SelectCategoriesHeaderBinding;
import app.databinding.SelectCategoriesRegionBinding;
import app.items.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.ctvideo.R;
import org.pritetix.misc.GravitySnapHelper;
import org.pritetix.misc.ItemViewHolder;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.CategoryItemWrapper;
import org.pritetix.model.entity.Service;
import org.pritetix.utils.DeviceInfo;

public class SelectCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderDecoration.HeaderAdapter {
    public interface SelectCategoriesListener {
        void onCategorySelected(Category category);

        void onCategoryDeselected(Category category);
    }

    /**
     * One row; the constructor used decides its view type and which of title, items and service
     * are set. selected becomes the region row's expanded state.
     */
    public static class SectionItem {
        private int viewType;
        private String title;
        private List<CategoryItemWrapper> items;
        private boolean selected;
        private Service service;

        public SectionItem(int type) {
            this.viewType = type;
        }

        public SectionItem(List<CategoryItemWrapper> items, Service service) {
            this.viewType = R.layout.item_select_categories_region;
            this.items = items;
            this.service = service;
        }

        public SectionItem(String title) {
            this.title = title;
            this.viewType = R.layout.item_select_categories_section_header;
        }

        public List<CategoryItemWrapper> getItems() {
            return items;
        }

        public Service getService() {
            return service;
        }

        public String getTitle() {
            return title;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    private List<SectionItem> sections;

    private SelectCategoriesListener listener;

    public SelectCategoriesAdapter(List<SectionItem> items, SelectCategoriesListener listener) {
        this.sections = new ArrayList<>();
        this.sections = items;
        this.listener = listener;
    }

    @Override
    public void bindHeader(View header, int position) {
        // Rows whose title is null or empty hide the header view; only rows made with the title
        // constructor set a title.
        String title = sections.get(position).getTitle();
        if (title != null && !title.isEmpty()) {
            // The given header view is bound as a LinearLayoutBinding on each call.
            final LinearLayoutBinding binding = (LinearLayoutBinding) DataBindingUtil.bind(header);
            binding.titleText.setText(title);
            // Right-to-left direction is applied only when the device reports RTL; otherwise the
            // layout direction is left as it was.
            if (DeviceInfo.isRtl()) {
                binding.layoutContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case R.layout.item_select_categories_region:
                ((RegionViewHolder) holder).bind(sections.get(position).getService(), sections.get(position).getItems(), sections.get(position).isSelected());
                break;
            case R.layout.item_select_categories_section_header:
                ((SectionHeaderViewHolder) holder).bind(sections.get(position).getTitle());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case R.layout.item_empty:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_empty, parent, false));
                break;
            case R.layout.item_select_categories_header:
                viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_select_categories_header, parent, false));
                break;
            case R.layout.item_select_categories_region:
                viewHolder = RegionViewHolder.create(LayoutInflater.from(parent.getContext()), parent, listener);
                break;
            case R.layout.item_select_categories_section_header:
                viewHolder = SectionHeaderViewHolder.create(LayoutInflater.from(parent.getContext()), parent);
                break;
        }

        // Null for any view type not listed above.
        return viewHolder;
    }

    @Override
    public boolean isHeaderPosition(int position) {
        // Position 0 is never treated as a header, even when it is a section title row.
        return position > 0 && R.layout.item_select_categories_section_header == getItemViewType(position);
    }

    @Override
    public int getHeaderLayoutId(int position) {
        // Position 0 gets the empty layout as its header; every other position gets the section
        // header view layout.
        return position > 0 ? R.layout.item_select_categories_section_header_view : R.layout.item_empty;
    }

    @Override
    public void onHeaderClick(int position) {

    }

    @Override
    public boolean isStickyPosition(int position) {
        return false;
    }

    @Override
    public int getHeaderImageId() {
        return R.id.sticky_header_layout;
    }

    @Override
    public int getItemCount() {
        // No rows are added here; the list already holds any header and empty rows.
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return sections.get(position).getViewType();
    }

    @Override
    public int getSectionIndex(int position) {
        // Walks back to the nearest section title: with rows [header, title "A", region, region],
        // position 3 steps to 2 and then to 1, and 1 is returned. A position with no title above
        // it drops below 0 and is clamped to 0.
        while (!isHeaderPosition(position)) {
            if (--position < 0) {
                position = 0;
                break;
            }
        }
        return position;
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<RegionCategoryAdapter> categoryItems = new ObservableField<>();
        public final ObservableField<Service> service = new ObservableField<>();

        public final ObservableField<String> regionName = new ObservableField<>();
        public final ObservableField<String> serviceName = new ObservableField<>();
        public final ObservableBoolean expanded = new ObservableBoolean();

        private SelectCategoriesListener listener;
        private SelectCategoriesRegionBinding binding;

        private RegionViewHolder(SelectCategoriesRegionBinding binding, SelectCategoriesListener listener) {
            super(binding.getRoot());
            this.listener = listener;
            this.binding = binding;
            this.binding.setViewModel(this);
        }

        static RegionViewHolder create(LayoutInflater inflater, ViewGroup parent, SelectCategoriesListener listener) {
            SelectCategoriesRegionBinding binding = SelectCategoriesRegionBinding.inflate(inflater, parent, false);
            return new RegionViewHolder(binding, listener);
        }

        /**
         * The visibility, the expanded flag, both labels and the nested adapter are all set here,
         * so a recycled holder shows only the new region.
         */
        void bind(Service service, List<CategoryItemWrapper> items, boolean selected) {
            binding.getRoot().setVisibility(View.VISIBLE);
            // Snaps the nested list's items to its start edge.
            final GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(binding.recyclerView);

            expanded.set(selected);

            this.service.set(service);

            // service must be non-null, since both labels are read from it.
            regionName.set(this.service.get().getRegionName());
            serviceName.set(this.service.get().getServiceName());

            // A new adapter is built on each bind around the section's own wrappers, so selections
            // made inside it survive rebinding.
            RegionCategoryAdapter adapter = new RegionCategoryAdapter(items, listener);
            this.categoryItems.set(adapter);
        }
    }

    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public final ObservableField<String> title = new ObservableField<>();

        private SelectCategoriesHeaderBinding binding;

        private SectionHeaderViewHolder(SelectCategoriesHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setViewModel(this);
        }

        static SectionHeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
            SelectCategoriesHeaderBinding binding = SelectCategoriesHeaderBinding.inflate(inflater, parent, false);

            return new SectionHeaderViewHolder(binding);
        }

        void bind(String title) {
            this.title.set(title);
        }
    }
}
