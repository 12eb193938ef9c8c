/*
 * Keeps the shopping cart in SQLite tables reached through the db and DBHelper fields inherited
 * from DatabaseConnectivity. Each line is a MenuItem row whose generated cartId keys one MenuCalC
 * price row and the rows for its attributes, toppings and options. setMenuItems writes a line,
 * getSelectedMenusToCart rebuilds SelectedMenuItemVO objects from all those tables,
 * manipulateMenuItemDetailInCart rewrites a line's prices and choices, and the delete methods
 * remove rows. Each public method first sets db from DBHelper, and the private helpers read or
 * write through that field, so they depend on that step.
 */
package com.almevio.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import takeaway.com.takeawaydomainframework.dao.CalCVO;
import takeaway.com.takeawaydomainframework.dao.CartCountVO;
import takeaway.com.takeawaydomainframework.dao.MenuCategoryListItemsVO;
import takeaway.com.takeawaydomainframework.dao.SelectedMenuItemVO;

/**
 * The cart: one MenuItem row per line (its cartId is the line id), its MenuCalC row and its
 * choices, all child rows pointing at the line through parentCartId. Attribute values and option
 * values point at their attribute / option through parentId. Lines are read per branch.
 */
public class DBCartAdapter extends DatabaseConnectivity {
    /**
     * These are the five tables whose rows belong to a line through parentCartId. Edits and
     * deletes loop over this array, so a new choice table must be listed here as well.
     */
    private static final String[] CHOICE_TABLES = {"MenuItemAttributes", "MenuItemAttributesGroup", "MenuItemToppings",
            "MenuItemOptions", "MenuItemOptionsValue"};

    public DBCartAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Stores the item as a new cart line and keeps its id in the VO.
     */
    public void setMenuItems(String itemId, SelectedMenuItemVO selectedMenuItemVO, boolean isEditing) {
        // isEditing is not used: every caller passes false.
        db = DBHelper.getWritableDatabase();
        MenuCategoryListItemsVO item = selectedMenuItemVO.getMenuItem();
        CalCVO calCVO = selectedMenuItemVO.getCalCVO();
        // The line, its price row and its choices are committed together. If an exception is
        // thrown before setTransactionSuccessful, nothing is written.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("quantity", calCVO.getQuanitity());
            values.put("branchId", calCVO.getBranchId());
            values.put("company_id", item.getCompany_id());
            values.put("category_id", item.getCategory_id());
            values.put("name", item.getName());
            values.put("description", item.getDescription());
            values.put("allergy_info", item.getAllergy_info());
            values.put("price", item.getPrice());
            values.put("is_attribute", item.getIs_attribute());
            values.put("apply_image", item.getApply_image());
            values.put("image", item.getImage());
            values.put("status", item.getStatus());
            // id is the menu item's id and is not unique per line: adding the same item twice
            // gives two rows with one id and different cartIds.
            values.put("id", itemId);
            values.put("imageUrl", item.getImageUrl());
            values.put("ISUNIT", item.getIs_unit());
            values.put("MINIMUM_LIMIT", item.getMin_limit());
            values.put("MAXIMUM_LIMIT", item.getMax_limit());
            // insert returns the new row id, or -1 when the row could not be written. That value
            // becomes the parentCartId of every child row below.
            int cartId = (int) db.insert("MenuItem", null, values);
            // The caller's VO keeps the cartId, so later edits and deletes can find the line.
            selectedMenuItemVO.setCartId(cartId);
            ContentValues calc = calcValues(calCVO);
            calc.put("parentCartId", cartId);
            calc.put("parentId", itemId);
            db.insert("MenuCalC", null, calc);
            insertChoices(cartId, item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The cart lines of the branch in the order they were added.
     */
    public ArrayList<SelectedMenuItemVO> getSelectedMenusToCart(String branchId) {
        // The writable database is used for reads as well, and the private read helpers use the
        // same db field.
        db = DBHelper.getWritableDatabase();
        ArrayList<SelectedMenuItemVO> lines = new ArrayList<>();
        // Lines of other branches stay in the table but are not returned.
        try (Cursor c = db.query("MenuItem", null, "branchId = ?", new String[]{branchId}, null, null, "cartId")) {
            while (c.moveToNext()) {
                int cartId = c.getInt(c.getColumnIndexOrThrow("cartId"));
                MenuCategoryListItemsVO item = new MenuCategoryListItemsVO();
                item.setCompany_id(str(c, "company_id"));
                item.setCategory_id(str(c, "category_id"));
                item.setName(str(c, "name"));
                item.setDescription(str(c, "description"));
                item.setAllergy_info(str(c, "allergy_info"));
                item.setPrice(str(c, "price"));
                item.setIs_attribute(str(c, "is_attribute"));
                item.setApply_image(str(c, "apply_image"));
                item.setImage(str(c, "image"));
                item.setStatus(str(c, "status"));
                item.setId(str(c, "id"));
                item.setImageUrl(str(c, "imageUrl"));
                item.setIs_unit(c.getInt(c.getColumnIndexOrThrow("ISUNIT")));
                item.setMin_limit(c.getInt(c.getColumnIndexOrThrow("MINIMUM_LIMIT")));
                item.setMax_limit(c.getInt(c.getColumnIndexOrThrow("MAXIMUM_LIMIT")));
                // Each line costs four more queries for its choices plus one for its price row.
                readChoices(cartId, item);
                SelectedMenuItemVO line = new SelectedMenuItemVO();
                line.setCartId(cartId);
                line.setMenuItem(item);
                line.setCalCVO(readCalC(cartId, item.getIs_unit()));
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Writes the line's quantity, prices and choices over the stored ones.
     */
    public void manipulateMenuItemDetailInCart(SelectedMenuItemVO selectedMenuItemVO) {
        db = DBHelper.getWritableDatabase();
        String[] args = {String.valueOf(selectedMenuItemVO.getCartId())};
        db.beginTransaction();
        try {
            // Only the MenuCalC row changes. The MenuItem row, including its own quantity column,
            // keeps what was first written, and readers take the quantity from MenuCalC.
            db.update("MenuCalC", calcValues(selectedMenuItemVO.getCalCVO()), "parentCartId = ?", args);
            // Choices are deleted and inserted again instead of updated, so a later read returns
            // them in the order of the item's current lists.
            for (String table : CHOICE_TABLES) {
                db.delete(table, "parentCartId = ?", args);
            }
            insertChoices(selectedMenuItemVO.getCartId(), selectedMenuItemVO.getMenuItem());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteMenuItemDetailFromCart(SelectedMenuItemVO selectedMenuItemVO) {
        // A cartId that matches no row deletes nothing.
        db = DBHelper.getWritableDatabase();
        String[] args = {String.valueOf(selectedMenuItemVO.getCartId())};
        db.delete("MenuItem", "cartId = ?", args);
        db.delete("MenuCalC", "parentCartId = ?", args);
        for (String table : CHOICE_TABLES) {
            db.delete(table, "parentCartId = ?", args);
        }
    }

    public void deleteAllData() {
        // Empties the cart of every branch, not just the current one.
        db = DBHelper.getWritableDatabase();
        db.delete("MenuItem", null, null);
        db.delete("MenuCalC", null, null);
        for (String table : CHOICE_TABLES) {
            db.delete(table, null, null);
        }
    }

    /**
     * The sum of the branch's line totals and the number of its lines.
     */
    public CartCountVO getCalCPriceForCartCount(String branchId) {
        db = DBHelper.getWritableDatabase();
        CartCountVO cartCountVO = new CartCountVO();
        // TOTAL gives 0.0 over no rows, so an empty cart yields price 0.0 and count 0. Line totals
        // of 12.50 and 7.00 give 19.50 and 2.
        try (Cursor c = db.rawQuery("SELECT TOTAL(totalPrice), COUNT(*) FROM MenuCalC WHERE branchId = ?", new String[]{branchId})) {
            if (c.moveToFirst()) {
                cartCountVO.setPrice(c.getDouble(0));
                cartCountVO.setCount(c.getInt(1));
            }
        }
        return cartCountVO;
    }

    private ContentValues calcValues(CalCVO calCVO) {
        // Shared by insert and update so both write the same columns. The parent keys are added
        // only on insert.
        ContentValues values = new ContentValues();
        values.put("branchId", calCVO.getBranchId());
        values.put("attributePrice", calCVO.getAttributePrice());
        values.put("toppingsPrice", calCVO.getExtraToppingPrice());
        values.put("itemPrice", calCVO.getItemPrice());
        values.put("quantity", calCVO.getQuanitity());
        values.put("TOTAL_ITEM_VALUE", calCVO.getTotalItemValue());
        values.put("BRANCH_ADDRESS", calCVO.getBranch_address());
        values.put("BRANCH_NAME", calCVO.getBranch_name());
        values.put("totalPrice", calCVO.getTotalPrice());
        return values;
    }

    /**
     * Every attribute value, topping and option value is stored, selected or not, with a 1/0
     * isSelected flag. Attribute values take their attribute's id as parentId and option values
     * take their option's id, which readChoices uses to regroup them.
     */
    private void insertChoices(int cartId, MenuCategoryListItemsVO item) {
        for (MenuCategoryListItemsVO.MenuAttributes attribute : item.getAttributes()) {
            ContentValues values = new ContentValues();
            values.put("parentCartId", cartId);
            values.put("name", attribute.getName());
            values.put("parentId", attribute.getParentId());
            values.put("id", attribute.getId());
            db.insert("MenuItemAttributes", null, values);
            for (MenuCategoryListItemsVO.MenuToppings value : attribute.getAttributesGroup()) {
                // An attribute value's parent is its attribute, not the parentId carried by the
                // value.
                ContentValues group = toppingValues(cartId, value, attribute.getId());
                group.put("value", value.getValue());
                db.insert("MenuItemAttributesGroup", null, group);
            }
        }
        for (MenuCategoryListItemsVO.MenuToppings topping : item.getToppings()) {
            // A topping keeps its own parentId, since it belongs to no attribute.
            ContentValues values = toppingValues(cartId, topping, topping.getParentId());
            values.put("name", topping.getName());
            db.insert("MenuItemToppings", null, values);
        }
        for (MenuCategoryListItemsVO.Options option : item.getOptions()) {
            ContentValues values = new ContentValues();
            values.put("parentCartId", cartId);
            values.put("name", option.getName());
            values.put("parentId", option.getParentId());
            values.put("choice", option.getChoice());
            values.put("id", option.getId());
            db.insert("MenuItemOptions", null, values);
            for (MenuCategoryListItemsVO.Options.OptionValues optionValue : option.getOptionValues()) {
                ContentValues value = new ContentValues();
                value.put("parentCartId", cartId);
                value.put("name", optionValue.getTitle());
                value.put("id", optionValue.getId());
                value.put("parentId", option.getId());
                value.put("isSelected", optionValue.isSelected() ? 1 : 0);
                db.insert("MenuItemOptionsValue", null, value);
            }
        }
    }

    /**
     * Shared by attribute values and toppings; each caller adds its own text column afterwards.
     */
    private ContentValues toppingValues(int cartId, MenuCategoryListItemsVO.MenuToppings topping, String parentId) {
        ContentValues values = new ContentValues();
        values.put("parentCartId", cartId);
        values.put("status", topping.getStatus());
        values.put("id", topping.getId());
        values.put("price", topping.getPrice());
        values.put("parentId", parentId);
        values.put("isSelected", topping.isSelected() ? 1 : 0);
        return values;
    }

    private void readChoices(int cartId, MenuCategoryListItemsVO item) {
        // Expects db to have been set by the caller. Rows come back ordered by their own cartId,
        // which gives insertion order within a line.
        String[] args = {String.valueOf(cartId)};
        ArrayList<MenuCategoryListItemsVO.MenuAttributes> attributes = new ArrayList<>();
        try (Cursor c = db.query("MenuItemAttributes", null, "parentCartId = ?", args, null, null, "cartId")) {
            while (c.moveToNext()) {
                MenuCategoryListItemsVO.MenuAttributes attribute = new MenuCategoryListItemsVO.MenuAttributes();
                attribute.setName(str(c, "name"));
                attribute.setParentId(str(c, "parentId"));
                attribute.setId(str(c, "id"));
                attributes.add(attribute);
            }
        }
        try (Cursor c = db.query("MenuItemAttributesGroup", null, "parentCartId = ?", args, null, null, "cartId")) {
            while (c.moveToNext()) {
                MenuCategoryListItemsVO.MenuToppings value = readTopping(c);
                value.setValue(str(c, "value"));
                for (MenuCategoryListItemsVO.MenuAttributes attribute : attributes) {
                    // A value is attached to the first attribute with a matching id, and a value
                    // whose parentId matches none is not attached at all.
                    if (attribute.getId().equals(value.getParentId())) {
                        attribute.getAttributesGroup().add(value);
                        break;
                    }
                }
            }
        }
        item.setAttributes(attributes);
        ArrayList<MenuCategoryListItemsVO.MenuToppings> toppings = new ArrayList<>();
        try (Cursor c = db.query("MenuItemToppings", null, "parentCartId = ?", args, null, null, "cartId")) {
            while (c.moveToNext()) {
                MenuCategoryListItemsVO.MenuToppings topping = readTopping(c);
                topping.setName(str(c, "name"));
                toppings.add(topping);
            }
        }
        item.setToppings(toppings);
        ArrayList<MenuCategoryListItemsVO.Options> options = new ArrayList<>();
        try (Cursor c = db.query("MenuItemOptions", null, "parentCartId = ?", args, null, null, "cartId")) {
            while (c.moveToNext()) {
                MenuCategoryListItemsVO.Options option = new MenuCategoryListItemsVO.Options();
                option.setName(str(c, "name"));
                option.setParentId(str(c, "parentId"));
                option.setChoice(str(c, "choice"));
                option.setId(str(c, "id"));
                options.add(option);
            }
        }
        try (Cursor c = db.query("MenuItemOptionsValue", null, "parentCartId = ?", args, null, null, "cartId")) {
            while (c.moveToNext()) {
                MenuCategoryListItemsVO.Options.OptionValues value = new MenuCategoryListItemsVO.Options.OptionValues();
                value.setTitle(str(c, "name"));
                value.setId(str(c, "id"));
                value.setParentId(str(c, "parentId"));
                // The 1/0 flag written by insertChoices becomes a boolean again.
                value.setSelected(c.getInt(c.getColumnIndexOrThrow("isSelected")) == 1);
                for (MenuCategoryListItemsVO.Options option : options) {
                    // Option values are regrouped in the same way as attribute values: first
                    // matching option id, or not attached.
                    if (option.getId().equals(value.getParentId())) {
                        option.getOptionValues().add(value);
                        break;
                    }
                }
            }
        }
        item.setOptions(options);
    }

    private MenuCategoryListItemsVO.MenuToppings readTopping(Cursor c) {
        MenuCategoryListItemsVO.MenuToppings topping = new MenuCategoryListItemsVO.MenuToppings();
        topping.setStatus(str(c, "status"));
        topping.setId(str(c, "id"));
        topping.setPrice(str(c, "price"));
        topping.setParentId(str(c, "parentId"));
        topping.setSelected(c.getInt(c.getColumnIndexOrThrow("isSelected")) == 1);
        return topping;
    }

    // isUnit comes from the item's ISUNIT column: only items sold by pieces have an upper limit.
    private CalCVO readCalC(int cartId, int isUnit) {
        CalCVO calCVO = new CalCVO();
        // isUnit is set even when the line has no price row, and then all other fields keep their
        // defaults.
        calCVO.setIsUnit(isUnit);
        try (Cursor c = db.query("MenuCalC", null, "parentCartId = ?", new String[]{String.valueOf(cartId)}, null, null, null)) {
            if (c.moveToFirst()) {
                calCVO.setBranchId(str(c, "branchId"));
                calCVO.setAttributePrice(c.getDouble(c.getColumnIndexOrThrow("attributePrice")));
                calCVO.setExtraToppingPrice(c.getDouble(c.getColumnIndexOrThrow("toppingsPrice")));
                calCVO.setItemPrice(c.getDouble(c.getColumnIndexOrThrow("itemPrice")));
                calCVO.setQuanitity(c.getInt(c.getColumnIndexOrThrow("quantity")));
                calCVO.setTotalItemValue(c.getInt(c.getColumnIndexOrThrow("TOTAL_ITEM_VALUE")));
                calCVO.setBranch_address(str(c, "BRANCH_ADDRESS"));
                calCVO.setBranch_name(str(c, "BRANCH_NAME"));
                calCVO.setTotalPrice(c.getDouble(c.getColumnIndexOrThrow("totalPrice")));
            }
        }
        return calCVO;
    }

    private static String str(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, and a SQL
        // NULL comes back as a null string.
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
