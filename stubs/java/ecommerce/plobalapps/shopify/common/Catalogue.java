// Stand-in for the e-commerce platform's shop data (ecommerce.plobalapps.shopify): the catalogue file (JSON,
// stubs/data/catalogue.json unless the platform details name another), read once, and the base library's models
// built from it. Relative paths in the file (images, pages) resolve to absolute file: URLs beside it.
package ecommerce.plobalapps.shopify.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import plobalapps.android.baselib.model.BannerModel;
import plobalapps.android.baselib.model.CategoryModel;
import plobalapps.android.baselib.model.FilterModel;
import plobalapps.android.baselib.model.LabelledValue;
import plobalapps.android.baselib.model.PaymentOption;
import plobalapps.android.baselib.model.Product;
import plobalapps.android.baselib.model.ProductImage;
import plobalapps.android.baselib.model.ProductOption;
import plobalapps.android.baselib.model.Variant;

/**
 * The shop's catalogue: settings, banners, the category tree, products, sort types, filters and the
 * checkout data, with the searches, filters and sorts over the products.
 */
final class Catalogue {

    static final String DEFAULT_LOCATION = "stubs/data/catalogue.json";
    /** The one option, and its one value, of a product without choices (the app's R.string.default_title). */
    static final String DEFAULT_TITLE = "Default Title";

    final String location;
    final JSONObject root;
    final JSONObject shop;
    final JSONObject flags;
    private final File dir;
    private final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> parents = new LinkedHashMap<String, String>();

    private Catalogue(String location, File file, JSONObject root) throws JSONException {
        this.location = location;
        this.root = root;
        this.dir = file.getAbsoluteFile().getParentFile();
        shop = root.getJSONObject("shop");
        flags = shop.optJSONObject("flags") == null ? new JSONObject() : shop.getJSONObject("flags");
        JSONArray list = root.getJSONArray("products");
        for (int i = 0; i < list.length(); i++)
            products.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        indexCategories(root.getJSONArray("categories"), "");
    }

    /** Reads the catalogue at a path or file: URL; relative paths are taken from the working folder. */
    static Catalogue load(String location) throws IOException, JSONException {
        File file = toFile(location, new File(System.getProperty("user.dir")));
        return new Catalogue(location, file, new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
    }

    private static File toFile(String location, File base) {
        String path = location.startsWith("file:") ? location.substring(5).replaceFirst("^//(?=/)", "") : location;
        File file = new File(path);
        return file.isAbsolute() ? file : new File(base, path);
    }

    /** A web address as it is; a path (or relative file: URL) as the absolute file: URL beside the catalogue. */
    String url(String path) {
        if (path.length() == 0 || (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*") && !path.startsWith("file:")))
            return path;
        return toFile(path, dir).toURI().toString();
    }

    private void indexCategories(JSONArray list, String parent) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            JSONObject node = list.getJSONObject(i);
            categories.put(node.getString("id"), node);
            parents.put(node.getString("id"), parent);
            if (node.has("children"))
                indexCategories(node.getJSONArray("children"), node.getString("id"));
        }
    }

    boolean flag(String name) {
        return flags.optBoolean(name, false);
    }

    int pageSize() {
        return Math.max(1, shop.optInt("page_size", 4));
    }

    /** An amount in the shop's currency format, e.g. "$12.50". */
    String money(float amount) {
        String format = shop.optString("currency_format", "");
        String number = String.format(Locale.US, "%.2f", amount);
        if (format.contains("%amount_no_decimals%"))
            return format.replace("%amount_no_decimals%", String.valueOf(Math.round(amount)));
        return format.contains("%amount%") ? format.replace("%amount%", number) : format + number;
    }

    // ---- categories and banners

    boolean hasCategory(String id) {
        return categories.containsKey(id);
    }

    /** The top-level categories from..to (exclusive), each with its children. */
    ArrayList<CategoryModel> topCategories(int from, int to) throws JSONException {
        JSONArray list = root.getJSONArray("categories");
        ArrayList<CategoryModel> result = new ArrayList<CategoryModel>();
        for (int i = from; i < Math.min(to, list.length()); i++)
            result.add(category(list.getJSONObject(i).getString("id")));
        return result;
    }

    int topCategoryCount() throws JSONException {
        return root.getJSONArray("categories").length();
    }

    CategoryModel category(String id) throws JSONException {
        JSONObject node = categories.get(id);
        if (node == null)
            return null;
        CategoryModel model = new CategoryModel();
        model.setId(id);
        model.setCategoryId(parents.get(id).length() > 0 ? parents.get(id) : id);
        model.setTitle(node.getString("title"));
        model.setType(node.optString("type", "category"));
        model.setUrl(url(node.optString("url", "")));
        ArrayList<CategoryModel> children = new ArrayList<CategoryModel>();
        JSONArray list = node.optJSONArray("children");
        for (int i = 0; list != null && i < list.length(); i++)
            children.add(category(list.getJSONObject(i).getString("id")));
        model.setChildren(children);
        return model;
    }

    /** The banners of a list ("banners" for the home pager, "collections" for the home tiles). */
    ArrayList<BannerModel> banners(String key) throws JSONException {
        ArrayList<BannerModel> result = new ArrayList<BannerModel>();
        JSONArray list = root.optJSONArray(key);
        for (int i = 0; list != null && i < list.length(); i++)
            result.add(banner(list.getJSONObject(i)));
        return result;
    }

    BannerModel banner(JSONObject item) throws JSONException {
        BannerModel banner = new BannerModel();
        banner.setId(item.getString("id"));
        banner.setTitle(item.optString("title"));
        banner.setType(item.getString("type"));
        banner.setLink(url(item.optString("link", "")));
        ProductImage image = new ProductImage();
        image.setImageUrl(url(item.optString("image", "")));
        banner.setImage(image);
        if (item.has("category"))
            banner.setCategoryModel(category(item.getString("category")));
        return banner;
    }

    // ---- products

    Product product(String id, ShopState state, boolean detail) throws JSONException {
        JSONObject item = products.get(id);
        return item == null ? null : product(item, state, detail);
    }

    private Product product(JSONObject item, ShopState state, boolean detail) throws JSONException {
        String id = item.getString("id");
        Product product = new Product();
        product.setId(id);
        product.setTitle(item.getString("title"));
        product.setUrl(shop.optString("url") + "/products/" + id);
        product.setProductCode(item.optString("code"));
        product.setSoldBy(item.optString("vendor"));
        ArrayList<ProductImage> images = new ArrayList<ProductImage>();
        JSONArray list = item.optJSONArray("images");
        for (int i = 0; list != null && i < list.length(); i++) {
            ProductImage image = new ProductImage();
            image.setImageUrl(url(list.getString(i)));
            images.add(image);
        }
        product.setImages(images);
        ArrayList<ProductOption> options = new ArrayList<ProductOption>();
        list = item.optJSONArray("options");
        if (list == null)
            list = new JSONArray().put(new JSONObject().put("name", DEFAULT_TITLE).put("values", new JSONArray().put(DEFAULT_TITLE)));
        for (int i = 0; list != null && i < list.length(); i++) {
            ProductOption option = option(id, i, list.getJSONObject(i).getString("name"));
            ArrayList<String> values = new ArrayList<String>();
            JSONArray names = list.getJSONObject(i).getJSONArray("values");
            for (int j = 0; j < names.length(); j++)
                values.add(names.getString(j));
            option.setValues(values);
            options.add(option);
        }
        product.setOptions(options);
        ArrayList<Variant> variants = new ArrayList<Variant>();
        boolean soldOut = true;
        list = item.getJSONArray("variants");
        for (int i = 0; i < list.length(); i++) {
            Variant variant = variant(id, list.getJSONObject(i), state);
            soldOut &= variant.getQuantity() == 0;
            variants.add(variant);
        }
        product.setVariants(variants);
        product.setOutOfStock(soldOut);
        if (detail) {
            product.setDescription(item.optString("description"));
            String chart = url(item.optString("size_chart", ""));
            product.setSizeChart(chart);
            if (chart.length() > 0)
                product.setContentJson(new JSONObject().put("content_type", "html")
                        .put("data", new JSONArray().put(new JSONObject().put("url", chart))).toString());
            product.setDetailLoaded(true);
        }
        return product;
    }

    private static ProductOption option(String productId, int index, String name) {
        ProductOption option = new ProductOption();
        option.setId(productId + "-" + (index + 1));
        option.setName(name);
        option.setProductId(productId);
        option.setPosition(index + 1);
        option.setDisplayType("text");
        return option;
    }

    private Variant variant(String productId, JSONObject item, ShopState state) throws JSONException {
        Variant variant = new Variant();
        variant.setId(item.getString("id"));
        variant.setSku(item.optString("sku"));
        float price = (float) item.getDouble("price");
        float mrp = (float) item.optDouble("mrp", price);
        variant.setPrice(price);
        variant.setMrp(mrp);
        variant.setSpecialPrice((float) item.optDouble("special_price", 0));
        variant.setDiscountPercent(mrp > price ? Math.round((mrp - price) * 10000f / mrp) / 100f : 0);
        JSONObject shipping = root.optJSONObject("shipping");
        float flat = shipping == null ? 0 : (float) shipping.optDouble("flat", 0);
        variant.setShippingApplicable(flat > 0);
        variant.setShippingCharge(flat);
        int stock = state.stock(variant.getId(), item.optInt("stock", -1));
        variant.setInventoryTracked(stock >= 0);
        variant.setQuantity(stock);
        ArrayList<ProductOption> chosen = new ArrayList<ProductOption>();
        JSONArray values = item.optJSONArray("options");
        JSONArray names = products.get(productId).optJSONArray("options");
        if (names == null)
            values = names = new JSONArray().put(DEFAULT_TITLE);
        for (int i = 0; values != null && names != null && i < values.length(); i++)
            chosen.add(option(productId, i, values.getString(i)));
        variant.setOptions(chosen);
        return variant;
    }

    /** The unit price charged: the special price when there is one, else the price. */
    static float unitPrice(Variant variant) {
        return variant.getSpecialPrice() > 0 ? variant.getSpecialPrice() : variant.getPrice();
    }

    /** Whether the product is filed under the category or one of its descendants. */
    boolean inCategory(String productId, String categoryId) throws JSONException {
        JSONArray list = products.get(productId).optJSONArray("categories");
        for (int i = 0; list != null && i < list.length(); i++)
            for (String id = list.getString(i); id != null && id.length() > 0; id = parents.get(id))
                if (id.equals(categoryId))
                    return true;
        return false;
    }

    /** Product ids in catalogue order: those of a category ("" for all), or the popular ones. */
    ArrayList<String> productIds(String categoryId, boolean popularOnly) throws JSONException {
        ArrayList<String> ids = new ArrayList<String>();
        for (JSONObject item : products.values()) {
            String id = item.getString("id");
            if ((categoryId.length() == 0 || inCategory(id, categoryId)) && (!popularOnly || item.optBoolean("popular")))
                ids.add(id);
        }
        return ids;
    }

    /** Ids of the products whose title holds every word of the keyword (case-insensitive). */
    ArrayList<String> search(String keyword) throws JSONException {
        String[] words = keyword.toLowerCase(Locale.US).trim().split("\\s+");
        ArrayList<String> ids = new ArrayList<String>();
        for (JSONObject item : products.values()) {
            String title = item.getString("title").toLowerCase(Locale.US);
            boolean all = true;
            for (String word : words)
                all &= title.contains(word);
            if (all)
                ids.add(item.getString("id"));
        }
        return ids;
    }

    /** One page (0-based) of a list. */
    static <T> ArrayList<T> page(ArrayList<T> list, int page, int size) {
        int from = Math.min(list.size(), page * size);
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- sorting and filtering

    ArrayList<String> sortLabels() throws JSONException {
        ArrayList<String> labels = new ArrayList<String>();
        JSONArray list = root.optJSONArray("sort_types");
        for (int i = 0; list != null && i < list.length(); i++)
            labels.add(list.getJSONObject(i).getString("label"));
        return labels;
    }

    /** The order of a sort type, or null when the label is unknown. */
    Comparator<Product> sorter(String label) throws JSONException {
        JSONArray list = root.optJSONArray("sort_types");
        for (int i = 0; list != null && i < list.length(); i++) {
            final JSONObject type = list.getJSONObject(i);
            if (type.getString("label").equalsIgnoreCase(label)) {
                final int sign = type.optBoolean("descending") ? -1 : 1;
                return new Comparator<Product>() {
                    @Override
                    public int compare(Product a, Product b) {
                        return sign * sortKey(a, type.optString("field")).compareTo(sortKey(b, type.optString("field")));
                    }
                };
            }
        }
        return null;
    }

    private Comparable sortKey(Product product, String field) {
        if (field.equals("price"))
            return product.getVariants().isEmpty() ? 0f : unitPrice(product.getVariants().get(0));
        if (field.equals("title"))
            return product.getTitle().toLowerCase(Locale.US);
        JSONObject item = products.get(product.getId());
        return item == null ? "" : item.optString(field);
    }

    void sort(ArrayList<String> ids, String label, ShopState state) throws JSONException {
        Comparator<Product> sorter = label.length() == 0 ? null : sorter(label);
        if (sorter == null)
            return;
        ArrayList<Product> list = new ArrayList<Product>();
        for (String id : ids)
            list.add(product(id, state, false));
        Collections.sort(list, sorter);
        ids.clear();
        for (Product product : list)
            ids.add(product.getId());
    }

    /** The values a product has for a filter: its option of that name, or the product field the filter names. */
    private Set<String> filterValues(String productId, JSONObject filter) throws JSONException {
        Set<String> values = new HashSet<String>();
        JSONObject item = products.get(productId);
        if (filter.has("field"))
            values.add(item.optString(filter.getString("field")));
        JSONArray options = item.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++)
            if (options.getJSONObject(i).getString("name").equalsIgnoreCase(filter.getString("name"))) {
                JSONArray list = options.getJSONObject(i).getJSONArray("values");
                for (int j = 0; j < list.length(); j++)
                    values.add(list.getString(j));
            }
        return values;
    }

    /** The filters with the values found among the products, checked where the chosen filters check them. */
    ArrayList<FilterModel> filters(ArrayList<String> ids, ArrayList<FilterModel> chosen) throws JSONException {
        ArrayList<FilterModel> result = new ArrayList<FilterModel>();
        JSONArray list = root.optJSONArray("filters");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject filter = list.getJSONObject(i);
            Set<String> seen = new HashSet<String>();
            ArrayList<LabelledValue> values = new ArrayList<LabelledValue>();
            Set<String> checked = checked(chosen, filter.getString("id"));
            for (String id : ids)
                for (String value : filterValues(id, filter))
                    if (value.length() > 0 && seen.add(value)) {
                        LabelledValue entry = new LabelledValue(value);
                        entry.setChecked(checked.contains(value));
                        values.add(entry);
                    }
            if (values.isEmpty())
                continue;
            FilterModel model = new FilterModel();
            model.setId(filter.getString("id"));
            model.setName(filter.getString("name"));
            model.setValues(values);
            int count = 0;
            for (LabelledValue value : values)
                count += value.isChecked() ? 1 : 0;
            model.setSelectedCount(count);
            result.add(model);
        }
        return result;
    }

    private static Set<String> checked(ArrayList<FilterModel> chosen, String filterId) {
        Set<String> values = new HashSet<String>();
        for (int i = 0; chosen != null && i < chosen.size(); i++)
            if (chosen.get(i).getId().equalsIgnoreCase(filterId))
                for (LabelledValue value : chosen.get(i).getValues())
                    if (value.isChecked())
                        values.add(value.getLabel());
        return values;
    }

    /** Keeps the products that have, for every filter with checked values, one of those values. */
    ArrayList<String> applyFilters(ArrayList<String> ids, ArrayList<FilterModel> chosen) throws JSONException {
        ArrayList<String> result = new ArrayList<String>();
        JSONArray list = root.optJSONArray("filters");
        for (String id : ids) {
            boolean keep = true;
            for (int i = 0; keep && list != null && i < list.length(); i++) {
                Set<String> checked = checked(chosen, list.getJSONObject(i).getString("id"));
                if (!checked.isEmpty()) {
                    checked.retainAll(filterValues(id, list.getJSONObject(i)));
                    keep = !checked.isEmpty();
                }
            }
            if (keep)
                result.add(id);
        }
        return result;
    }

    static boolean anyChecked(ArrayList<FilterModel> chosen) {
        for (int i = 0; chosen != null && i < chosen.size(); i++)
            for (LabelledValue value : chosen.get(i).getValues())
                if (value.isChecked())
                    return true;
        return false;
    }

    // ---- checkout data

    ArrayList<PaymentOption> paymentOptions() throws JSONException {
        return paymentOptions(root.optJSONArray("payment_options"));
    }

    private static ArrayList<PaymentOption> paymentOptions(JSONArray list) throws JSONException {
        ArrayList<PaymentOption> result = new ArrayList<PaymentOption>();
        for (int i = 0; list != null && i < list.length(); i++) {
            PaymentOption option = new PaymentOption();
            option.setId(list.getJSONObject(i).getString("id"));
            option.setName(list.getJSONObject(i).getString("name"));
            option.setSubModes(paymentOptions(list.getJSONObject(i).optJSONArray("sub_modes")));
            result.add(option);
        }
        return result;
    }

    /** The catalogue entry of a payment option or sub-mode, or null. */
    JSONObject paymentOption(String id) throws JSONException {
        return find(root.optJSONArray("payment_options"), id);
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            JSONObject found = item.getString("id").equals(id) ? item : find(item.optJSONArray("sub_modes"), id);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Names of the countries, of a country's states or of a state's cities ("" = countries). */
    ArrayList<String> places(String country, String state) throws JSONException {
        ArrayList<String> names = new ArrayList<String>();
        JSONArray list = root.optJSONArray("countries");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            if (country.length() == 0 && state.length() == 0)
                names.add(c.getString("name"));
            JSONArray states = c.getJSONArray("states");
            for (int j = 0; j < states.length(); j++) {
                JSONObject s = states.getJSONObject(j);
                if (c.getString("name").equalsIgnoreCase(country))
                    names.add(s.getString("name"));
                JSONArray cities = s.getJSONArray("cities");
                for (int k = 0; state.length() > 0 && s.getString("name").equalsIgnoreCase(state) && k < cities.length(); k++)
                    names.add(cities.getString(k));
            }
        }
        return names;
    }

    /** Whether the shop delivers to a pincode (by its leading digits). */
    boolean delivers(String pincode) throws JSONException {
        JSONArray prefixes = root.getJSONObject("shipping").optJSONArray("pincodes");
        for (int i = 0; prefixes != null && i < prefixes.length(); i++)
            if (pincode.trim().startsWith(prefixes.getString(i)))
                return true;
        return prefixes == null;
    }
}
