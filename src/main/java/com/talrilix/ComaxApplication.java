/*
 * Keeps the app's shared session state in one Application singleton that activities reach through
 * getInstance(). onCreate must run first: it creates the PersistenceManager, publishes the
 * instance, resets the flag list and installs a crash handler that mails a report and restarts at
 * the login screen. Most getters return a cached field and reload it from a preference key only
 * when the field is null, or 0 for the numeric ones. Some setters also save the value under that
 * key, so it survives a process restart; the rest keep it in memory only. uniRequestParamsAsString
 * gathers many of these getters into one readable string.
 */
package com.talrilix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talrilix.activities.LoginActivity;
import com.talrilix.mainmenu.ModuleListItem;
import com.talrilix.objects.Agent;
import com.talrilix.objects.Attribute;
import com.talrilix.objects.CatalogItem;
import com.talrilix.objects.Category;
import com.talrilix.objects.City;
import com.talrilix.objects.Customer;
import com.talrilix.objects.Group;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.objects.PriceList;
import com.talrilix.objects.Product;
import com.talrilix.objects.Project;
import com.talrilix.objects.QtyPrt;
import com.talrilix.objects.Status;
import com.talrilix.objects.Store;
import com.talrilix.objects.Supplier;
import com.talrilix.objects.Type;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.EmailSender;
import com.talrilix.utils.PersistenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ComaxApplication extends Application {

	/**
	 * Assigned in onCreate, so it stays null until the platform has created the application.
	 */
	static ComaxApplication instance;
	/**
	 * Created in onCreate; any getter that reaches its reload branch before then throws
	 * NullPointerException.
	 */
	PersistenceManager persistenceManager;
	/**
	 * Only setCurrentActivity fills this; sendEmail calls finish() on it, so an activity that
	 * never registers itself is not closed by the crash path.
	 */
	Activity currentActivity;

	/**
	 * Null until setBranch runs or getBranch loads the saved object; wareHouse below follows the
	 * same pattern.
	 */
	private Category branch = null;
	private Store wareHouse = null;

	// universal API request parameters
	private String LkC = "";
	/**
	 * These Strings start as "" rather than null, so their getters only reach the reload branch
	 * after a setter has stored null.
	 */
	private String SwSQL = "";
	private String UserC = "";
	/**
	 * Arrays.asList(new Boolean[6]) gives six null elements; onCreate replaces all six with FALSE,
	 * so getF() returns a list of size six until setF swaps it.
	 */
	private ArrayList<Boolean> boolFlags = new ArrayList<Boolean>(Arrays.asList(new Boolean[6]));
	/**
	 * Starts as the text "true" rather than a boolean; getMaam returns it unchanged until setMaam
	 * replaces it.
	 */
	private String maam = "true";
	private String SwBlockToBuyPrices = "";
	private String SwSuper = "";
	private String Language = "";
	private String SwBlockToSalePrices = "";
	private String LogC = "";

	/**
	 * Starts at 1, the USER value below; getRole only re-reads the stored role when this is 0.
	 */
	private short role = 1;
	
	/**
	 * 0 means "not known yet", which makes getCurrentOrderId reload the saved id.
	 */
	private int CurrentOrderId = 0;
	private boolean workWithModels = false;

	private Customer customer = null;
	private Product product = null;

	/**
	 * Role codes returned by getUSER and getADMIN; compare them with getRole().
	 */
	private final short USER = 1;
	private final short ADMIN = 2;
	/**
	 * A cache in name only: getFLAG_HAS_ONE_STORE overwrites it from storage on every call.
	 */
	private int FLAG_HAS_ONE_STORE = 0;
	private ArrayList<Customer> lastCustomers = new ArrayList<Customer>();
	private ArrayList<Status> statuses = null;
	private ArrayList<Type> types = null;
	private ArrayList<Attribute> attributes = null;
	/**
	 * Starts at 1; getMode reparses the stored value only when this is 0.
	 */
	private short mode = 1;
	private OrderDetailParams params = null;
	private ArrayList<Product> products = null;
	private Supplier supplier = null;
	/**
	 * filter, sort and sort_2 start with these defaults, so their getters ignore storage until a
	 * setter stores null.
	 */
	private String filter = "Store";
	private String sort = "-1";
	private String sort_2 = "-1";
	private ArrayList<String> suppliers = new ArrayList<String>();
	private ArrayList<Supplier> suppliersList =  new ArrayList<Supplier>();
	/**
	 * Null until onCreate creates an empty list; it is never saved.
	 */
	private ArrayList<QtyPrt> sumPrtChoose = null;
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<String> subGroup = new ArrayList<String>();
	private ArrayList<String> groups = new ArrayList<String>();
	private ArrayList<String> departments = new ArrayList<String>();
	private ArrayList<CatalogItem> item =  new ArrayList<CatalogItem>();;
	private ArrayList<Customer> customers = new ArrayList<Customer>();;
	private ArrayList<Customer> careBy = new ArrayList<Customer>();
	private ArrayList<Store> salesStores = new ArrayList<Store>();
	private ArrayList<Customer> salesCustomers = new ArrayList<Customer>();
	private ArrayList<Project> salesProjects = new ArrayList<Project>();
	private ArrayList<String> stores = new ArrayList<String>();;
	private ArrayList<String> suppliers_select = new ArrayList<String>();
	private ArrayList<String> items_select = new ArrayList<String>();;
	private ArrayList<String> subGroup_select = new ArrayList<String>();;
	private ArrayList<String> groups_select = new ArrayList<String>();;
	private ArrayList<String> departments_select = new ArrayList<String>();;
	private ArrayList<String> stores_select = new ArrayList<String>();;
	private ArrayList<String> stores_remove = new ArrayList<String>();;
	private ArrayList<String> suppliers_remove = new ArrayList<String>();;
	private ArrayList<String> items_remove = new ArrayList<String>();;
	private ArrayList<String> subGroup_remove = new ArrayList<String>();;
	private ArrayList<String> groups_remove = new ArrayList<String>();;
	private ArrayList<String> departments_remove = new ArrayList<String>();;
	private ArrayList<String> stores_remove_all = new ArrayList<String>();;
	private ArrayList<String> suppliers_remove_all = new ArrayList<String>();;
	private ArrayList<String> items_remove_all = new ArrayList<String>();;
	private ArrayList<String> subGroup_remove_all = new ArrayList<String>();;
	private ArrayList<String> groups_remove_all = new ArrayList<String>();;
	private ArrayList<String> departments_remove_all = new ArrayList<String>();;
	private ArrayList<Group> customerGroups = new ArrayList<Group>();
	private ArrayList<City> customerCities = new ArrayList<City>();
	private ArrayList<PriceList> customerPriceList = new ArrayList<PriceList>();
	private ArrayList<Agent> customerAgent = new ArrayList<Agent>();
	private Supplier currentSupplier = null;
	private Supplier secondSupplier = null;
	private ModuleListItem activeListItem = null;
	private boolean isCancelMessage = false;
	/**
	 * Held in memory only and null until setSwTypeHazmana runs, so callers unboxing it must handle
	 * null.
	 */
	private Integer SwTypeHazmana = null;
	
	/**
	 * Crash reporter used by the default uncaught-exception handler. It builds a text report, then
	 * runs the Runnable directly with run(), on the crashing thread, not on a new thread.
	 */
	public void sendEmail(Throwable ex) {
        // getMessage() may return null; string concatenation then writes the text "null" into the
        // report.
        final String m = ex.getMessage();
        String osName = "";
        try {
            osName = "Tablet Northwind Phone - Uncaught Fail" + '\n' + '\n';
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        // The platform release string and API level, e.g. "android version:\t\t<release> ( <level>
        // )" followed by two newlines.
        final String andVer = "android version:" + '\t' + '\t' + Build.VERSION.RELEASE + " ( " + Build.VERSION.SDK_INT
                + " ) " + '\n' + '\n';

        // Layout: header, version line, "Error:" with the message, then "StackTrace:" with the
        // full trace that Log.getStackTraceString renders, including causes.
        final String fullMessage = osName + andVer + "Error: " + '\n' + m + '\n' + '\n' + '\n' + "StackTrace:" + '\n' + '\n' + Log.getStackTraceString(ex);

        // The application context is used to start the activity; starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        final Context c = this;
        // send the report, restart at the login screen and kill the process
        new Runnable() {
            @Override
            public void run() {
                // Any exception here is printed and ends the sequence, so the steps after the
                // failing one do not run, but the process is still killed in the finally block.
                try {
                    // The mail is attempted first, so a failure in any later step cannot stop the
                    // report from being tried.
                    EmailSender.sendEmail(fullMessage, false,"","");

                    Intent mStartActivity = new Intent(c, LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK clears the existing task, so LoginActivity
                    // becomes its only activity.
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    c.startActivity(mStartActivity);

                	// If no activity was registered, getCurrentActivity() returns null and this
                	// throws NullPointerException.
                	ComaxApplication.getInstance().getCurrentActivity().finish();
                	
                    // This only sets the thread's interrupt flag. The killProcess call in the
                    // finally block is what ends the process.
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }.run();

    }
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static ComaxApplication getInstance() {
		return instance;
	}

	public short getADMIN() {
		return ADMIN;
	}

	public ModuleListItem getActiveListItem() {
		return activeListItem;
	}

	/**
	 * attributes starts null, so the first call loads the saved list and later calls return that
	 * cached list. setAttributes does not save, so the stored copy changes only through other
	 * code.
	 */
	public ArrayList<Attribute> getAttributes() {
		if (attributes == null) {
			attributes = persistenceManager.getArrayList("PREF_KEY_SELECTED_ATTRIBUTES", Attribute.class);
		}
		return attributes;
	}

	/**
	 * Reads the key that setBranch writes, so a branch chosen before a restart comes back here.
	 */
	public Category getBranch() {
		if (branch == null) {
			branch = persistenceManager.getObject("PREF_KEY_SELECTED_BRANCH", Category.class);
		}
		return branch;
	}

	/**
	 * careBy starts as an empty list, so this reload runs only after setCareBy(null). The same
	 * holds for the other list getters whose fields start non-null.
	 */
	public ArrayList<Customer> getCareBy() {
		if (careBy == null) {
			careBy = persistenceManager.getArrayList("PREF_KEY_SELECTED_CAREBY", Customer.class);
		}
		return careBy;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Reloads only while the field is 0. E.g. setCurrentOrderId(42) saves "42", and after a
	 * restart this parses it back to 42. Integer.parseInt throws NumberFormatException for a
	 * non-numeric stored text.
	 */
	public int getCurrentOrderId() {
		if (CurrentOrderId == 0) {
			CurrentOrderId = persistenceManager.getString("PREF_KEY_SELECTED_CURRENTORDERID") != "" ? Integer.parseInt(persistenceManager.getString("PREF_KEY_SELECTED_CURRENTORDERID")) : 0;
		}
		return CurrentOrderId;
	}

	public Customer getCustomer() {
		if (customer == null) {
			customer = persistenceManager.getObject("PREF_KEY_SELECTED_CUSTOMER", Customer.class);
		}
		return customer;
	}

	public ArrayList<Agent> getCustomerAgent() {
		if (customerAgent == null) {
			customerAgent = persistenceManager.getArrayList("PREF_KEY_SELECTED_CUSTOMERAGENT", Agent.class);
		}
		return customerAgent;
	}

	public ArrayList<City> getCustomerCities() {
		if (customerCities == null) {
			customerCities = persistenceManager.getArrayList("PREF_KEY_SELECTED_CUSTOMERCITIES", City.class);
		}
		return customerCities;
	}

	/**
	 * Returns the selected customer's code, or "0" when there is none. The second getCustomer()
	 * call returns the cached object, not a fresh load.
	 */
	public String getCustomerCode() {
		String code = "";
		if (null != getCustomer()) {
			code = getCustomer().getCode();
		}
		else {
			code = "0";
		}
		return code;
	}

	public ArrayList<Group> getCustomerGroups() {
		if (customerGroups == null) {
			customerGroups = persistenceManager.getArrayList("PREF_KEY_SELECTED_CUSTOMERGROUPS", Group.class);
		}
		return customerGroups;
	}

	public ArrayList<PriceList> getCustomerPriceList() {
		if (customerPriceList == null) {
			customerPriceList = persistenceManager.getArrayList("PREF_KEY_SELECTED_CUSTOMERPRICELIST", PriceList.class);
		}
		return customerPriceList;
	}

	public ArrayList<Customer> getCustomers() {
		if (customers == null) {
			customers = persistenceManager.getArrayList("PREF_KEY_SELECTED_CUSTOMERS", Customer.class);
		}
		return customers;
	}

	public ArrayList<String> getDepartments() {
		if (departments == null) {
			departments = persistenceManager.getArrayList("PREF_KEY_SELECTED_DEPARTMENTS", String.class);
		}
		return departments;
	}

	public ArrayList<String> getDepartments_remove() {
		if (departments_remove == null) {
			departments_remove = persistenceManager.getArrayList("PREF_KEY_SELECTED_DEPARTMENTS_REMOVE", String.class);
		}
		return departments_remove;
	}

	public ArrayList<String> getDepartments_remove_all() {
		if (departments_remove_all == null) {
			departments_remove_all = persistenceManager.getArrayList("PREF_KEY_SELECTED_DEPARTMENTS_REMOVE_ALL", String.class);
		}
		return departments_remove_all;
	}

	public ArrayList<String> getDepartments_select() {
		if (departments_select == null) {
			departments_select = persistenceManager.getArrayList("PREF_KEY_SELECTED_DEPARTMENTS_S", String.class);
		}
		return departments_select;
	}

	/**
	 * After onCreate this holds six FALSE values; setF replaces the whole list without saving it.
	 */
	public ArrayList<Boolean> getF() {
		if (boolFlags == null) {
			boolFlags = persistenceManager.getArrayList("PREF_KEY_SELECTED_BOOL", Boolean.class);
		}
		return boolFlags;
	}

	/**
	 * Reads and parses the stored text on each call, so a value written through
	 * setFLAG_HAS_ONE_STORE(1) as "1" is returned as 1 here.
	 */
	public int getFLAG_HAS_ONE_STORE() {
		FLAG_HAS_ONE_STORE = persistenceManager.getString("PREF_KEY_SELECTED_FLAG_HAS_ONE_STORE") != "" ? Integer.parseInt(persistenceManager.getString("PREF_KEY_SELECTED_FLAG_HAS_ONE_STORE")) : 0;
		return FLAG_HAS_ONE_STORE;
	}

	/**
	 * Returns "Store" until setFilter changes it; setFilter also saves the new value.
	 */
	public String getFilter() {
		if (filter == null) {
			filter = persistenceManager.getString("PREF_KEY_SELECTED_FILTER");
		}
		return filter;
	}

	public ArrayList<String> getGroups() {
		if (groups == null) {
			groups = persistenceManager.getArrayList("PREF_KEY_SELECTED_GROUPS", String.class);
		}
		return groups;
	}

	public ArrayList<String> getGroups_remove() {
		if (groups_remove == null) {
			groups_remove = persistenceManager.getArrayList("PREF_KEY_SELECTED_GROUPS_REMOVE", String.class);
		}
		return groups_remove;
	}

	public ArrayList<String> getGroups_remove_all() {
		if (groups_remove_all == null) {
			groups_remove_all = persistenceManager.getArrayList("PREF_KEY_SELECTED_GROUPS_REMOVE_ALL", String.class);
		}
		return groups_remove_all;
	}

	public ArrayList<String> getGroups_select() {
		if (groups_select == null) {
			groups_select = persistenceManager.getArrayList("PREF_KEY_SELECTED_GROUPS_S", String.class);
		}
		return groups_select;
	}

	public ArrayList<CatalogItem> getItem() {
		if (item == null) {
			item = persistenceManager.getArrayList("PREF_KEY_SELECTED_ITEM", CatalogItem.class);
		}
		return item;
	}

	public ArrayList<String> getItems() {
		if (items == null) {
			items = persistenceManager.getArrayList("PREF_KEY_SELECTED_ITEMS", String.class);
		}
		return items;
	}

	public ArrayList<String> getItems_remove() {
		if (items_remove == null) {
			items_remove = persistenceManager.getArrayList("PREF_KEY_SELECTED_ITEMS_REMOVE", String.class);
		}
		return items_remove;
	}

	public ArrayList<String> getItems_remove_all() {
		if (items_remove_all == null) {
			items_remove_all = persistenceManager.getArrayList("PREF_KEY_SELECTED_ITEMS_REMOVE_ALL", String.class);
		}
		return items_remove_all;
	}

	public ArrayList<String> getItems_select() {
		if (items_select == null) {
			items_select = persistenceManager.getArrayList("PREF_KEY_SELECTED_ITEMS_S", String.class);
		}
		return items_select;
	}

	public String getLanguage() {
		if (Language == null) {
			Language = persistenceManager.getString("PREF_KEY_SELECTED_LANGUAGE");
		}
		return Language;
	}

	/**
	 * setLastCustomers saves the list under this key, so after setLastCustomers(null) this reload
	 * returns the last saved list.
	 */
	public ArrayList<Customer> getLastCustomers() {
		if (lastCustomers == null) {
			lastCustomers = persistenceManager.getArrayList("PREF_KEY_SELECTED_LASTCUSTOMERST", Customer.class);
		}
		return lastCustomers;
	}

	public String getLkC() {
		if (LkC == null) {
			LkC = persistenceManager.getString("PREF_KEY_SELECTED_LKC");
		}
		return LkC;
	}

	public String getLogC() {
		if (LogC == null) {
			LogC = persistenceManager.getString("PREF_KEY_SELECTED_LOGC");
		}
		return LogC;
	}

	public String getMaam() {
		if (maam == null) {
			maam = persistenceManager.getString("PREF_KEY_SELECTED_MAAM");
		}
		return maam;
	}

	/**
	 * mode starts at 1, so this parse runs only after setMode((short) 0). The saved "0" is parsed
	 * back to 0, so every later call reads storage again. Short.parseShort throws on a non-numeric
	 * text.
	 */
	public short getMode() {
		if (mode == 0) {
			mode = Short.parseShort(persistenceManager.getString("PREF_KEY_SELECTED_MODE"));
		}
		return mode;
	}

	public OrderDetailParams getOrderParams() {
		if (params == null) {
			params = persistenceManager.getObject("PREF_KEY_SELECTED_PARAMS", OrderDetailParams.class);
		}
		return params;
	}

	public Product getProduct() {
		if (product == null) {
			product = persistenceManager.getObject("PREF_KEY_SELECTED_PRODUCT", Product.class);
		}
		return product;
	}

	public ArrayList<Product> getProducts() {
		if (products == null) {
			products = persistenceManager.getArrayList("PREF_KEY_SELECTED_PRODUCTS", Product.class);
		}
		return products;
	}

	/**
	 * Same scheme as getMode: e.g. setRole(ADMIN) saves "2", and a role of 0 makes each call
	 * re-read and reparse it.
	 */
	public short getRole() {
		if (role == 0) {
			role = Short.parseShort(persistenceManager.getString("PREF_KEY_SELECTED_ROLE"));
		}
		return role;
	}

	/**
	 * Memory only: null after a restart until setCurrentSupplier runs again.
	 */
	public Supplier getSCurrentSupplier() {
		return currentSupplier;
	}

	public ArrayList<Customer> getSalesCustomers() {
		if (salesCustomers == null) {
			salesCustomers = persistenceManager.getArrayList("PREF_KEY_SELECTED_SALESCUSTOMERS", Customer.class);
		}
		return salesCustomers;
	}

	public ArrayList<Project> getSalesProjects() {
		if (salesProjects == null) {
			salesProjects = persistenceManager.getArrayList("PREF_KEY_SELECTED_SALESPROJECTS", Project.class);
		}
		return salesProjects;
	}

	public ArrayList<Store> getSalesStores() {
		if (salesStores == null) {
			salesStores = persistenceManager.getArrayList("PREF_KEY_SELECTED_SALESSTORES", Store.class);
		}
		return salesStores;
	}

	public Supplier getSecondSupplier() {
		return secondSupplier;
	}

	public String getSort() {
		if (sort == null) {
			sort = persistenceManager.getString("PREF_KEY_SELECTED_SORT");
		}
		return sort;
	}

	public String getSort_2() {
		if (sort_2 == null) {
			sort_2 = persistenceManager.getString("PREF_KEY_SELECTED_SORT");
		}
		return sort_2;
	}

	public ArrayList<Status> getStatuses() {
		if (statuses == null) {
			statuses = persistenceManager.getArrayList("PREF_KEY_SELECTED_STATUSES", Status.class);
		}
		return statuses;
	}

	public ArrayList<String> getStores() {
		if (stores == null) {
			stores = persistenceManager.getArrayList("PREF_KEY_SELECTED_STORES", String.class);
		}
		return stores;
	}

	public ArrayList<String> getStores_remove() {
		if (stores_remove == null) {
			stores_remove = persistenceManager.getArrayList("PREF_KEY_SELECTED_STORES_REMOVE", String.class);
		}
		return stores_remove;
	}

	public ArrayList<String> getStores_remove_all() {
		if (stores_remove_all == null) {
			stores_remove_all = persistenceManager.getArrayList("PREF_KEY_SELECTED_STORES_REMOVE_ALL", String.class);
		}
		return stores_remove_all;
	}

	public ArrayList<String> getStores_select() {
		if (stores_select == null) {
			stores_select = persistenceManager.getArrayList("PREF_KEY_SELECTED_STORES_S", String.class);
		}
		return stores_select;
	}

	public ArrayList<String> getSubGroup() {
		if (subGroup == null) {
			subGroup = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUBGROUPS", String.class);
		}
		return subGroup;
	}

	public ArrayList<String> getSubGroup_remove() {
		if (subGroup_remove == null) {
			subGroup_remove = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUBGROUPS_REMOVE", String.class);
		}
		return subGroup_remove;
	}

	public ArrayList<String> getSubGroup_remove_all() {
		if (subGroup_remove_all == null) {
			subGroup_remove_all = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUBGROUPS_REMOVE_ALL", String.class);
		}
		return subGroup_remove_all;
	}

	public ArrayList<String> getSubGroup_select() {
		if (subGroup_select == null) {
			subGroup_select = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUBGROUPS_S", String.class);
		}
		return subGroup_select;
	}

	/**
	 * The list created in onCreate, or one set later; never read from or written to storage.
	 */
	public ArrayList<QtyPrt> getSumPrtChoose() {
		return sumPrtChoose;
	}

	public Supplier getSupplier() {
		if (supplier == null) {
			supplier = persistenceManager.getObject("PREF_KEY_SELECTED_SUPPLIER", Supplier.class);
		}
		return supplier;
	}

	public ArrayList<String> getSuppliers() {
		if (suppliers == null) {
			suppliers = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUPLLIERS", String.class);
		}
		return suppliers;
	}

	/**
	 * No reload branch: returns exactly what setSuppliersList stored, including null.
	 */
	public ArrayList<Supplier> getSuppliersList() {

		return suppliersList;
	}

	public ArrayList<String> getSuppliers_remove() {
		if (suppliers_remove == null) {
			suppliers_remove = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUPLLIERS_REMOVE", String.class);
		}
		return suppliers_remove;
	}

	public ArrayList<String> getSuppliers_remove_all() {
		if (suppliers_remove_all == null) {
			suppliers_remove_all = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUPLLIERS_REMOVE_ALL", String.class);
		}
		return suppliers_remove_all;
	}

	public ArrayList<String> getSuppliers_select() {
		if (suppliers_select == null) {
			suppliers_select = persistenceManager.getArrayList("PREF_KEY_SELECTED_SUPLLIERS_S", String.class);
		}
		return suppliers_select;
	}

	/**
	 * SwBlockToBuyPrices, SwBlockToSalePrices and SwSuper are memory only, so they are "" again
	 * after a restart until set.
	 */
	public String getSwBlockToBuyPrices() {
		return SwBlockToBuyPrices;
	}

	public String getSwBlockToSalePrices() {
		return SwBlockToSalePrices;
	}

	public String getSwSQL() {
		if (SwSQL == null) {
			SwSQL = persistenceManager.getString("PREF_KEY_SELECTED_SWSQL");
		}
		return SwSQL;
	}

	public String getSwSuper() {
		return SwSuper;
	}

	/**
	 * May be null; see the field.
	 */
	public Integer getSwTypeHazmana() {
		return SwTypeHazmana;
	}

	public ArrayList<Type> getTypes() {
		if (types == null) {
			types = persistenceManager.getArrayList("PREF_KEY_SELECTED_TYPES", Type.class);
		}
		return types;
	}

	public short getUSER() {
		return USER;
	}

	public String getUserC() {
		if (UserC == null) {
			UserC = persistenceManager.getString("PREF_KEY_SELECTED_USERC");
		}
		return UserC;
	}

	public Store getWareHouse() {
		if (wareHouse == null) {
			wareHouse = persistenceManager.getObject("PREF_KEY_SELECTED_WAREHOUSE", Store.class);
		}
		return wareHouse;
	}
	
	/**
	 * Memory only; false after a restart.
	 */
	public boolean isCancelMessage() {
		return isCancelMessage;
	}

	/**
	 * Reads storage on each call. Boolean.parseBoolean returns true only for "true" in any letter
	 * case, so a missing or other value gives false.
	 */
	public boolean isWorkWithModels() {
		workWithModels = Boolean.parseBoolean(persistenceManager.getString("PREF_KEY_SELECTED_WORKWITHMODELS"));
		return workWithModels;
	}

	@Override
	public void onCreate() {
		// The platform requires super.onCreate() before the application sets up its own state.
		super.onCreate();

		// Both are set here before any other code asks for the instance, since every reload path
		// dereferences persistenceManager.
		persistenceManager = new PersistenceManager(this);
		instance = this;
		// Turns the six null entries from the field initializer into FALSE.
		Collections.fill(boolFlags, Boolean.FALSE);
		sumPrtChoose = new ArrayList<QtyPrt>();
		// The row colours of the greenToGray parameter (2 gray, 1 green).
		ColorChooser.mode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("greenToGray", false) ? 2 : 1;
		// An uncaught exception of any thread is mailed as a crash report (sendEmail).
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				sendEmail(ex);
			}
		});
	}


	public void setActiveListItem(ModuleListItem activeListItem) {
		this.activeListItem = activeListItem;
	}

	public void setAttributes(ArrayList<Attribute> attributes) {
		this.attributes = attributes;
	}

	/**
	 * Saves under the key getBranch reads, so the choice survives a restart.
	 */
	public void setBranch(Category branch) {
		this.branch = branch;
		persistenceManager.saveObject("PREF_KEY_SELECTED_BRANCH", branch);
	}

	public void setCancelMessage(boolean isCancelMessage) {
		this.isCancelMessage = isCancelMessage;
	}

	public void setCareBy(ArrayList<Customer> careBy) {
		this.careBy = careBy;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * Saved as decimal text, e.g. 42 becomes "42", which getCurrentOrderId parses back.
	 */
	public void setCurrentOrderId(int orderId) {

		CurrentOrderId = orderId;
		persistenceManager.saveString("PREF_KEY_SELECTED_CURRENTORDERID", orderId + "");

	}

	public void setCurrentSupplier(Supplier currentSupplier) {
		this.currentSupplier = currentSupplier;
	}

	/**
	 * Saves the customer, so getCustomer and getCustomerCode return it after a restart.
	 */
	public void setCustomer(Customer customer) {
		this.customer = customer;
		persistenceManager.saveObject("PREF_KEY_SELECTED_CUSTOMER", customer);
	}

	public void setCustomerAgent(ArrayList<Agent> customerAgent) {
		this.customerAgent = customerAgent;
	}

	public void setCustomerCities(ArrayList<City> customerCities) {
		this.customerCities = customerCities;
	}

	public void setCustomerGroups(ArrayList<Group> customerGroups) {
		this.customerGroups = customerGroups;
	}

	public void setCustomerPriceList(ArrayList<PriceList> customerPriceList) {
		this.customerPriceList = customerPriceList;
	}

	public void setCustomers(ArrayList<Customer> customers) {
		this.customers = customers;
	}

	public void setDepartments(ArrayList<String> departments) {
		this.departments = departments;
	}

	public void setDepartments_remove(ArrayList<String> departments_remove) {
		this.departments_remove = departments_remove;
	}

	public void setDepartments_remove_all(ArrayList<String> departments_remove_all) {
		this.departments_remove_all = departments_remove_all;
	}

	public void setDepartments_select(ArrayList<String> departments_select) {
		this.departments_select = departments_select;
	}

	/**
	 * Replaces the flag list in memory only; getF's reload branch runs only if null is passed.
	 */
	public void setF(ArrayList<Boolean> flags) {
		this.boolFlags = flags;
	}

	/**
	 * Saved as text, e.g. 1 becomes "1"; the getter re-reads it on each call.
	 */
	public void setFLAG_HAS_ONE_STORE(int fLAG_HAS_ONE_STORE) {
		FLAG_HAS_ONE_STORE = fLAG_HAS_ONE_STORE;
		persistenceManager.saveString("PREF_KEY_SELECTED_FLAG_HAS_ONE_STORE", fLAG_HAS_ONE_STORE + "");
	}

	public void setFilter(String filter) {
		this.filter = filter;
		persistenceManager.saveString("PREF_KEY_SELECTED_FILTER", filter);
	}

	public void setGroups(ArrayList<String> groups) {
		this.groups = groups;
	}

	public void setGroups_remove(ArrayList<String> groups_remove) {
		this.groups_remove = groups_remove;
	}

	public void setGroups_remove_all(ArrayList<String> groups_remove_all) {
		this.groups_remove_all = groups_remove_all;
	}

	public void setGroups_select(ArrayList<String> groups_select) {
		this.groups_select = groups_select;
	}

	public void setItem(ArrayList<CatalogItem> item) {
		this.item = item;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public void setItems_remove(ArrayList<String> items_remove) {
		this.items_remove = items_remove;
	}

	public void setItems_remove_all(ArrayList<String> items_remove_all) {
		this.items_remove_all = items_remove_all;
	}

	public void setItems_select(ArrayList<String> items_select) {
		this.items_select = items_select;
	}

	/**
	 * Saves the value, so a later setLanguage(null) makes getLanguage reload this saved text.
	 */
	public void setLanguage(String lanuage) {
		Language = lanuage;
		persistenceManager.saveString("PREF_KEY_SELECTED_LANGUAGE", lanuage);
	}

	/**
	 * Saves before assigning, so storage already holds the list when the field changes.
	 */
	public void setLastCustomers(ArrayList<Customer> lastCustomers) {
		persistenceManager.saveArrayList("PREF_KEY_SELECTED_LASTCUSTOMERST", lastCustomers);
		this.lastCustomers = lastCustomers;
	}

	public void setLkC(String LkC) {
		this.LkC = LkC;
		persistenceManager.saveString("PREF_KEY_SELECTED_LKC", LkC);
	}

	public void setLogC(String LogC) {
		this.LogC = LogC;
		persistenceManager.saveString("PREF_KEY_SELECTED_LOGC", LogC);
	}

	public void setMaam(String maam) {
		this.maam = maam;
		persistenceManager.saveString("PREF_KEY_SELECTED_MAAM", maam);
	}

	/**
	 * Saved as decimal text, e.g. (short) 2 becomes "2", which getMode can parse.
	 */
	public void setMode(short mode) {
		this.mode = mode;
		persistenceManager.saveString("PREF_KEY_SELECTED_MODE", mode + "");
	}

	/**
	 * getOrderParams reads this same key when its field is null.
	 */
	public void setParams(OrderDetailParams params) {
		this.params = params;
		persistenceManager.saveObject("PREF_KEY_SELECTED_PARAMS", params);
	}

	public void setProduct(Product product) {
		this.product = product;
		persistenceManager.saveObject("PREF_KEY_SELECTED_PRODUCT", product);
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	/**
	 * String.valueOf(2) gives "2", the same text that getRole parses.
	 */
	public void setRole(short role) {
		this.role = role;
		persistenceManager.saveString("PREF_KEY_SELECTED_ROLE", String.valueOf(role));
	}

	public void setSalesCustomers(ArrayList<Customer> salesCustomers) {
		this.salesCustomers = salesCustomers;
	}

	public void setSalesProjects(ArrayList<Project> salesProjects) {
		this.salesProjects = salesProjects;
	}

	public void setSalesStores(ArrayList<Store> salesStores) {
		this.salesStores = salesStores;
	}

	public void setSecondSupplier(Supplier secondSupplier) {
		this.secondSupplier = secondSupplier;
	}

	/**
	 * Saves under the key that getSort reloads from when its field is null.
	 */
	public void setSort(String sort) {
		this.sort = sort;
		persistenceManager.saveString("PREF_KEY_SELECTED_SORT", sort);
	}

	public void setSort_2(String sort_b) {
		this.sort_2 = sort_b;
		persistenceManager.saveString("PREF_KEY_SELECTED_SORT", sort_b);
	}

	public void setStatuses(ArrayList<Status> statuses) {
		this.statuses = statuses;
	}

	public void setStores(ArrayList<String> stores) {
		this.stores = stores;
	}

	public void setStores_remove(ArrayList<String> stores_remove) {
		this.stores_remove = stores_remove;
	}

	public void setStores_remove_all(ArrayList<String> stores_remove_all) {
		this.stores_remove_all = stores_remove_all;
	}

	public void setStores_select(ArrayList<String> stores_select) {
		this.stores_select = stores_select;
	}

	public void setSubGroup(ArrayList<String> subGroup) {
		this.subGroup = subGroup;
	}

	public void setSubGroup_remove(ArrayList<String> subGroup_remove) {
		this.subGroup_remove = subGroup_remove;
	}

	public void setSubGroup_remove_all(ArrayList<String> subGroup_remove_all) {
		this.subGroup_remove_all = subGroup_remove_all;
	}

	public void setSubGroup_select(ArrayList<String> subGroup_select) {
		this.subGroup_select = subGroup_select;
	}

	public void setSumPrtChoose(ArrayList<QtyPrt> sumPrtChoose) {
		this.sumPrtChoose = sumPrtChoose;
	}

	/**
	 * Saves under the key getSupplier reads, so the supplier survives a restart.
	 */
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
		persistenceManager.saveObject("PREF_KEY_SELECTED_SUPPLIER", supplier);
	}

	public void setSuppliers(ArrayList<String> suppliers) {
		this.suppliers = suppliers;
	}

	public void setSuppliersList(ArrayList<Supplier> suppliersList) {
		this.suppliersList =  suppliersList;
	}

	public void setSuppliers_remove(ArrayList<String> suppliers_remove) {
		this.suppliers_remove = suppliers_remove;
	}

	public void setSuppliers_remove_all(ArrayList<String> suppliers_remove_all) {
		this.suppliers_remove_all = suppliers_remove_all;
	}

	public void setSuppliers_select(ArrayList<String> suppliers_select) {
		this.suppliers_select = suppliers_select;
	}

	public void setSwBlockToBuyPrices(String swBlockToBuyPrices) {
		SwBlockToBuyPrices = swBlockToBuyPrices;
	}

	public void setSwBlockToSalePrices(String swBlockToSalePrices) {
		SwBlockToSalePrices = swBlockToSalePrices;
	}

	public void setSwSQL(String SwSQL) {
		// Saves the text, so after setSwSQL(null) getSwSQL reloads the last saved value.
		this.SwSQL = SwSQL;
		persistenceManager.saveString("PREF_KEY_SELECTED_SWSQL", SwSQL);
	}

	public void setSwSuper(String super1) {
		SwSuper = super1;
	}

	public void setSwTypeHazmana(Integer swTypeHazmana) {
		SwTypeHazmana = swTypeHazmana;
	}

	public void setTypes(ArrayList<Type> types) {
		this.types = types;
	}

	public void setUserC(String UserC) {
		this.UserC = UserC;
		persistenceManager.saveString("PREF_KEY_SELECTED_USERC", UserC);
	}

	public void setWareHouse(Store wareHouse) {
		this.wareHouse = wareHouse;
		persistenceManager.saveObject("PREF_KEY_SELECTED_WAREHOUSE", wareHouse);
	}

	/**
	 * Saves "true" or "false", which isWorkWithModels parses back on each call.
	 */
	public void setWorkWithModels(boolean workWithModels) {
		this.workWithModels = workWithModels;
		persistenceManager.saveString("PREF_KEY_SELECTED_WORKWITHMODELS", workWithModels + "");
	}

	/**
	 * Builds a one-line dump of the session state through the getters, so it can trigger reloads
	 * from storage and needs onCreate to have run. Objects print through their toString(), and
	 * empty fields print as "null".
	 */
	public String uniRequestParamsAsString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{ ");
		sb.append("LkC=" + getLkC() + ", ");
		sb.append("SwSQL=" + getSwSQL() + ", ");
		sb.append("UserC=" + getUserC() + ", ");
		sb.append("LogC=" + getLogC() + ", ");
		sb.append("Language=" + getLanguage() + ", ");
		// Each of these getters may run its reload branch, e.g. CurrentOrderId 0 re-reads and
		// parses the saved id.
		sb.append("CurrentOrderId=" + getCurrentOrderId() + ", ");
		sb.append("workWithModels=" + isWorkWithModels() + ", ");
		sb.append("branch=" + getBranch() + ", ");
		sb.append("customer=" + getCustomer() + ", ");
		sb.append("product=" + getProduct() + ", ");
		sb.append("lastCustomers=" + getLastCustomers() + ", ");
		sb.append("statuses=" + getStatuses() + ", ");
		sb.append("types=" + getTypes() + ", ");
		sb.append("attributes=" + getAttributes() + ", ");
		sb.append("mode=" + getMode() + ", ");
		sb.append("params=" + getOrderParams() + ", ");
		sb.append("products=" + getProducts() + ", ");
		// The last entry has no trailing ", ", so the text ends with "supplier=<value>}".
		sb.append("supplier=" + getSupplier());
		sb.append("}");

		return sb.toString();
	}
}
