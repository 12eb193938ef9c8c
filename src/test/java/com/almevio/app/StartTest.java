/*
 * Starts the app and checks that the splash's company and branch data reached the application
 * object and the stored preferences before the dashboard shows. It also checks that the dashboard
 * names the branch held in the application.
 */
package com.almevio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.almevio.app.Application.MintRoomApplication;
import com.almevio.app.Fragments.DashboardFragment;
import com.almevio.app.Utils.SharedPrefrences;

import org.junit.Test;

/** From the launcher to the dashboard, with the company and first branch data in place. */
public class StartTest extends ShopTestBase {

    @Test
    public void splashLoadsCompanyAndBranchThenShowsDashboard() {
        startApp();
        DashboardFragment dashboard = waitForScreen(DashboardFragment.class);
        MintRoomApplication app = (MintRoomApplication) home.getApplication();
        assertEquals(1, app.getBranchId());
        // price_visible is kept as a string, so it is compared with "1".
        assertEquals("1", home.price_visible);
        assertEquals("30", app.getPickup_buffer_minutes());
        assertEquals(1, app.getIs_delivery());
        assertEquals("19", app.getBranchesViewVO().getVat());
        assertEquals("€", SharedPrefrences.getString("company_currency_symbol_right"));
        // Only that a publishable key was stored is checked, not its value.
        assertTrue(SharedPrefrences.getString("stripe_publishable_key").length() > 0);
        assertEquals(app.getBranchesViewVO().getName(),
                ((TextView) dashboard.getView().findViewById(R.id.text_branch_name)).getText().toString());
    }
}
