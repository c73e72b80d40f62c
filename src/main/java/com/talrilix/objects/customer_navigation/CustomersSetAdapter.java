/*
 * Fixes the navigation helper's element type to Customer and adds no behaviour.
 */
package com.talrilix.objects.customer_navigation;

import com.talrilix.objects.Customer;

public class CustomersSetAdapter extends NavigationSetAdapter<Customer> {
}
