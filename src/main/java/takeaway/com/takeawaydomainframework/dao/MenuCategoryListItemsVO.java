/*
 * Models one menu item as a tree. The item holds an optional Branch and three lists of choices:
 * attributes, each holding its own MenuToppings values; free toppings, also MenuToppings; and
 * options, each holding OptionValues. Only MenuToppings and OptionValues carry an isSelected flag,
 * so a selection in the cart lives on those leaf objects. The no-arg constructor serves mapping.
 * The long constructor rebuilds an item for a reorder and leaves every list empty. All list
 * getters return the live lists, so a change made through them changes the item itself.
 */
package takeaway.com.takeawaydomainframework.dao;

import java.util.ArrayList;

/**
 * A menu item of a branch. is_unit 0 sells by grams (price per kilogram), 1 by pieces; min_limit
 * and max_limit bound the amount in that unit. The nested lists hold the item's choices, each with
 * its isSelected flag once the item is in the cart.
 */
public class MenuCategoryListItemsVO {

    /**
     * Prices and flags such as is_attribute and status are kept as text, so a caller must parse
     * price before doing any arithmetic with it.
     */
    String company_id, category_id, name, description, allergy_info, price, is_attribute, apply_image, image, status, imageUrl, branch_id;
    /**
     * Public as well as reachable through getId and setId, so direct writes skip the setter.
     */
    public String id;
    /**
     * An int here, while OrderItem keeps is_unit as a String, so a reorder must convert between
     * the two.
     */
    int is_unit;
    /**
     * Public, and zero while unset, so zero bounds mean no limit was ever stored.
     */
    public int max_limit, min_limit;
    /**
     * There is a getter but no setter, so only mapping or package code can set the branch. Items
     * built with either constructor have a null branch.
     */
    Branch branch;
    /**
     * The three lists start out empty, not null. The setters store the list they are given by
     * reference, without copying it, so the caller and this item share that list afterwards, and
     * passing null makes the getter return null.
     */
    ArrayList<MenuAttributes> attributes = new ArrayList<>();
    ArrayList<MenuToppings> toppings = new ArrayList<>();
    ArrayList<Options> options = new ArrayList<>();

    /**
     * Leaves all strings and the branch null, the ints at zero and the lists empty.
     */
    public MenuCategoryListItemsVO() {
    }

    /**
     * An item rebuilt from a past order (reorder).
     */
    public MenuCategoryListItemsVO(String company_id, String name, String price, String id, String imageUrl, int is_unit, String branch_id, String is_attribute, int max_limit, int min_limit, String status) {
        // Category, description, allergy information, image, apply_image and branch are not
        // parameters, so they stay null, and the three choice lists stay empty. A reordered item
        // therefore has no attributes, toppings or options to select.
        this.company_id = company_id;
        this.name = name;
        this.price = price;
        this.id = id;
        this.imageUrl = imageUrl;
        this.is_unit = is_unit;
        this.branch_id = branch_id;
        this.is_attribute = is_attribute;
        this.max_limit = max_limit;
        this.min_limit = min_limit;
        this.status = status;
    }

    public String getCompany_id() { return company_id; }
    public void setCompany_id(String company_id) { this.company_id = company_id; }
    public String getCategory_id() { return category_id; }
    public void setCategory_id(String category_id) { this.category_id = category_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAllergy_info() { return allergy_info; }
    public void setAllergy_info(String allergy_info) { this.allergy_info = allergy_info; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getIs_attribute() { return is_attribute; }
    public void setIs_attribute(String is_attribute) { this.is_attribute = is_attribute; }
    public String getApply_image() { return apply_image; }
    public void setApply_image(String apply_image) { this.apply_image = apply_image; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getIs_unit() { return is_unit; }
    public void setIs_unit(int is_unit) { this.is_unit = is_unit; }
    public int getMax_limit() { return max_limit; }
    public void setMax_limit(int max_limit) { this.max_limit = max_limit; }
    public int getMin_limit() { return min_limit; }
    public void setMin_limit(int min_limit) { this.min_limit = min_limit; }
    public Branch getBranch() { return branch; }
    /**
     * Returns the live list, so callers that mark a value as selected through it change this item.
     */
    public ArrayList<MenuAttributes> getAttributes() { return attributes; }
    public void setAttributes(ArrayList<MenuAttributes> attributes) { this.attributes = attributes; }
    public ArrayList<MenuToppings> getToppings() { return toppings; }
    public void setToppings(ArrayList<MenuToppings> toppings) { this.toppings = toppings; }
    public ArrayList<Options> getOptions() { return options; }
    public void setOptions(ArrayList<Options> options) { this.options = options; }

    /** The branch that sells the item. */
    public static class Branch {
        /**
         * No setters exist and id has no getter, so only mapping or package code fills these
         * fields.
         */
        String id, name, address;

        public String getName() { return name; }
        public String getAddress() { return address; }
    }

    /** An attribute (e.g. size); exactly one of its attributesGroup values is chosen. */
    public static class MenuAttributes {
        /**
         * parentId is plain text and nothing in this class checks it against the owning item's id.
         */
        String id, name, parentId;
        /**
         * Its values share the MenuToppings type with free toppings, so one type and one
         * isSelected flag serve both kinds of choice. The list has no setter, so it can only be
         * filled through the getter.
         */
        ArrayList<MenuToppings> attributesGroup = new ArrayList<>();

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getParentId() { return parentId; }
        public void setParentId(String parentId) { this.parentId = parentId; }
        public ArrayList<MenuToppings> getAttributesGroup() { return attributesGroup; }
    }

    /**
     * An attribute value (value, price) or an extra topping (name, price); price is added to the
     * item's price when selected.
     */
    public static class MenuToppings {
        /**
         * For an attribute value, value carries the label, and for a topping, name does. price is
         * text and has to be parsed before it is added.
         */
        String id, name, value, price, status, parentId;
        /**
         * False until setSelected is called, so a freshly mapped item starts with nothing chosen.
         */
        boolean isSelected;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getParentId() { return parentId; }
        public void setParentId(String parentId) { this.parentId = parentId; }
        public boolean isSelected() { return isSelected; }
        public void setSelected(boolean selected) { isSelected = selected; }
    }

    /** A free choice without price (e.g. sauce); choice is "single" or "multiple". */
    public static class Options {
        String id, name, parentId, choice;
        /**
         * The list has no setter, so values can only be added through getOptionValues.
         */
        ArrayList<OptionValues> optionValues = new ArrayList<>();

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getParentId() { return parentId; }
        public void setParentId(String parentId) { this.parentId = parentId; }
        public String getChoice() { return choice; }
        public void setChoice(String choice) { this.choice = choice; }
        public ArrayList<OptionValues> getOptionValues() { return optionValues; }

        /**
         * Mirrors MenuToppings with a title instead of name and value and no price, so choosing an
         * option never changes the line's total.
         */
        public static class OptionValues {
            String id, title, parentId;
            boolean isSelected;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getParentId() { return parentId; }
            public void setParentId(String parentId) { this.parentId = parentId; }
            public boolean isSelected() { return isSelected; }
            public void setSelected(boolean selected) { isSelected = selected; }
        }
    }
}
