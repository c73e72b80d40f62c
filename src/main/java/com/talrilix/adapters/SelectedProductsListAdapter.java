/*
 * Binds the products picked for the current document to list or grid rows inside a
 * SelectedProductsDialog, and keeps that dialog's running totals up to date. getItemViewType picks
 * one of four row layouts from the grid switch and the application settings, and getView then
 * inflates and fills a row for it. Row clicks go through CellClickListener, which opens detail,
 * history or image dialogs, or removes the product. Edits save the current order through the DAO
 * that matches the application mode, then ask the window to recalculate. Every
 * notifyDataSetChanged pushes line, quantity and enclosure totals to the window, so window must be
 * set before the first refresh.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.database.DAO;
import com.talrilix.database.InventoryOrderDAO;
import com.talrilix.database.InvoiceDAO;
import com.talrilix.database.OrderDAO;
import com.talrilix.database.OrderPOJO;
import com.talrilix.database.RefundCertificateDAO;
import com.talrilix.database.ShippingDocDAO;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.dialogs.PriceHistoryDialog;
import com.talrilix.dialogs.ProductDetailsDialog;
import com.talrilix.dialogs.ProductDetailsDialog.OnProductUpdateListener;
import com.talrilix.dialogs.SelectedProductsDialog;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.dialogs.sales.SalesHistoryDialog;
import com.talrilix.objects.Product;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.ImageSize;
import com.talrilix.utils.Utils;
import com.ixbedex.ImageLoaderHelper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectedProductsListAdapter extends SimpleAdapter implements
		Filterable {

	/**
	 * Used for inflating, for string lookups and for building the dialogs opened from row clicks.
	 */
	Context context = null;
	/**
	 * Rows currently shown, which may be a filtered subset; getCount, getItem and getView all read
	 * this list.
	 */
	ArrayList<Product> list;
	/**
	 * Full unfiltered set. It starts as the same object as list and separates only when a filter
	 * publishes a new list, which is why later removals check list != flist before touching both.
	 */
	ArrayList<Product> flist;
	/**
	 * Only stored and returned here; no paging logic in this class reads it.
	 */
	private boolean has_more_rows = false;
	private ImageLoaderHelper image_loader = null;
	/**
	 * Overwritten on every getView call, so it only holds the holder of the most recently built
	 * row.
	 */
	private ViewHolder holder = null;
	private LayoutInflater layout_inflater = null;
	/**
	 * Last row inflated by getView; the image click case looks up the image view in this row.
	 */
	View list_item = null;
	/**
	 * Static, so one switch covers every adapter instance; when true it overrides all other layout
	 * choices.
	 */
	public static boolean switchToGrid = false;

	/**
	 * Delegates to AppUtils.getFromEnd with offset -1 on the displayed list, not the full one.
	 */
	public Product getlastItem() {
		return (Product) AppUtils.getFromEnd(list, -1);

	}

	/**
	 * These four ids must stay below getViewTypeCount, which returns 4.
	 */
	private static final int TYPE_ITEM_LIST = 0;
	private static final int TYPE_ITEM_GRID = 1;
	private static final int TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE = 2;
	private static final int TYPE_ITEM_LIST_WORK_WITH_MODELS = 3;

	/**
	 * Groups the views of one row; a field stays null when the inflated layout lacks that view, so
	 * every use checks it first.
	 */
	private static class ViewHolder {
		ImageView image;
		TextView name;
		TextView quantity;
		TextView balance;
		TextView lastEntry;
		TextView barcode;
		EditText price;
		TextView discount;
		TextView money;
		TextView remark;
		TextView bonus;
		Button detailsButton;
		Button addToCartButton;
	}

	// view type chosen by the last getItemViewType call, used by getView
	int viewType;

	@Override
	public int getItemViewType(int position) {
		// Priority order is grid, then work-with-models, then a hidden last-entry column when the
		// order params set SwShowRechesh to 0, then the plain list. For example, work-with-models
		// with the grid switch on still yields TYPE_ITEM_GRID.
		if (switchToGrid) {
			viewType = TYPE_ITEM_GRID;
		} else if (ComaxApplication.getInstance().isWorkWithModels()) {
			viewType = TYPE_ITEM_LIST_WORK_WITH_MODELS;
		} else if (ComaxApplication.getInstance().getOrderParams() != null
				&& ComaxApplication.getInstance().getOrderParams()
						.getSwShowRechesh() == 0) {
			viewType = TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE;
		} else
			viewType = TYPE_ITEM_LIST;
		return viewType;
	};

	@Override
	public int getViewTypeCount() {
		// Matches the four TYPE_ITEM constants so the list can keep a separate recycle pool for
		// each layout.
		return 4;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so each row's
		// holder is built anew.
		if (viewType == TYPE_ITEM_LIST) {
			list_item = layout_inflater.inflate(R.layout.product_list_item,
					parent, false);

		} else if (viewType == TYPE_ITEM_GRID) {
			list_item = layout_inflater.inflate(R.layout.product_grid_item,
					parent, false);

		} else if (viewType == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE) {
			list_item = layout_inflater.inflate(
					R.layout.product_list_item_without_last_entry_date, parent,
					false);

		}

		else if (viewType == TYPE_ITEM_LIST_WORK_WITH_MODELS) {
			list_item = layout_inflater.inflate(
					R.layout.product_list_item_work_with_models, parent, false);
		}

		// Views that a layout lacks come back null from findViewById; the null checks below let
		// one binding path serve all four layouts.
		holder = new ViewHolder();
		holder.image = (ImageView) list_item
				.findViewById(R.id.product_item_image);
		holder.name = (TextView) list_item
				.findViewById(R.id.product_item_name);
		holder.quantity = (TextView) list_item
				.findViewById(R.id.product_item_quantity);
		if (holder.quantity != null) {
			holder.quantity
					.setBackgroundResource(ColorChooser.getTransparent());
		}
		holder.balance = (TextView) list_item
				.findViewById(R.id.product_balance);
		if (holder.balance != null) {
			holder.balance.setBackgroundResource(ColorChooser.getTransparent());
		}

		holder.lastEntry = (TextView) list_item
				.findViewById(R.id.product_last_entry);
		if (holder.lastEntry != null) {
			holder.lastEntry.setBackgroundResource(ColorChooser
					.getTransparent());
		}

		if ((Button) list_item.findViewById(R.id.detailsBtn) != null) {
			holder.detailsButton = (Button) list_item
					.findViewById(R.id.detailsBtn);
		}
		if ((Button) list_item.findViewById(R.id.addToCartBtn) != null) {
			holder.addToCartButton = (Button) list_item
					.findViewById(R.id.addToCartBtn);
		}
		// Barcode, remark, bonus, price, discount and money are only looked up in layouts that
		// have a barcode view; grid rows leave them null.
		if (list_item.findViewById(R.id.product_item_barcode) != null) {
			holder.barcode = (TextView) list_item
					.findViewById(R.id.product_item_barcode);
			holder.barcode
					.setBackgroundResource(ColorChooser.getTransparent());
			holder.name = (TextView) list_item
					.findViewById(R.id.product_item_name);
			holder.remark = (TextView) list_item.findViewById(R.id.remark);
			holder.bonus = (TextView) list_item.findViewById(R.id.bonus);
			holder.price = (EditText) list_item
					.findViewById(R.id.product_item_price);
			if (holder.price != null) {
				holder.price.setBackgroundResource(ColorChooser
						.getTransparent());
			}
			holder.discount = (TextView) list_item
					.findViewById(R.id.product_item_discount);
			holder.money = (TextView) list_item
					.findViewById(R.id.product_item_money);
		}

		list_item.setTag(holder);
		holder = (ViewHolder) list_item.getTag();
		// Both are reset to visible first because the grid branches below may hide them for this
		// row.
		holder.lastEntry.setVisibility(View.VISIBLE);
		holder.balance.setVisibility(View.VISIBLE);
		Button addToCartButton = (Button) list_item
				.findViewById(R.id.addToCartBtn);
		// In this list the cart button removes the product, so it is labelled and coloured as a
		// remove action.
		if (addToCartButton != null) {
			holder.addToCartButton.setText(context.getString(R.string.remove));
			holder.addToCartButton.setBackgroundColor(Color.RED);
		}

		Product pro = list.get(position);

		// Work-with-models rows load one model image URL; otherwise items flagged with a picture
		// get medium, small and big URLs, and items without one show the placeholder with no click
		// handler.
		if (ComaxApplication.getInstance().isWorkWithModels()) {

			String url = Utils.formatModelImageURL(pro);
			image_loader.DisplayImage(url, holder.image);
			holder.image.setOnClickListener(new CellClickListener(position));

		} else if (list.get(position).isSw_pic()) {
			Log.w("atf", position + "");
			String[] url = new String[3];
			url[0] = Utils.formatItemImageURL(pro, ImageSize.ImageSizeMedium);
			url[1] = Utils.formatItemImageURL(pro, ImageSize.ImageSizeSmall);
			url[2] = Utils.formatItemImageURL(pro, ImageSize.ImageSizeBig);
			image_loader.DisplayImage(holder.image, url);

			holder.image.setOnClickListener(new CellClickListener(position));
		} else {
			holder.image.setImageResource(R.drawable.no_photo_250px_new);
			holder.image.setOnClickListener(null);
		}

		if (pro.getName() == null || pro.getName().isEmpty()) {
			if (!AppUtils.isTextViewEmpty(holder.name)) {
				holder.name.setVisibility(View.INVISIBLE);
			}
		} else {

			holder.name.setText(pro.getName());
			holder.name.setVisibility(View.VISIBLE);
		}
		if (holder.quantity != null) {
			if (pro.getQuantity() == null || (pro.getQuantity() == 0)) {
				if (!AppUtils.isTextViewEmpty(holder.quantity)) {
					holder.quantity.setVisibility(View.INVISIBLE);
				}
			} else {
				// For example, 3.0 rounds to 3, equals itself and shows as "3", while 2.5 shows as
				// "2.50".
				final double qua = pro.getQuantity();
				final long roundQuantity = Math.round(qua);
				if (qua == roundQuantity) {
					// A whole quantity is shown without decimals, and any other with two.
					holder.quantity.setText(String.format("%.0f",
							pro.getQuantity()));
				} else {
					holder.quantity.setText(String.format("%.2f",
							pro.getQuantity()));
				}
				holder.quantity.setVisibility(View.VISIBLE);
			}
		}

		if (holder.balance != null) {

			// List layouts show the bare balance, grid layouts prefix it with the localized label,
			// and the work-with-models grid hides it.
			if (viewType == TYPE_ITEM_LIST
					|| viewType == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE) {
				holder.balance.setText(Formatter
						.formatValue(pro.getBalance()));
			} else if (viewType == TYPE_ITEM_GRID) {
				if (ComaxApplication.getInstance().isWorkWithModels()) {

					holder.balance.setVisibility(View.INVISIBLE);
				}
				holder.balance
						.setText(String.format("%s: %s",
								context.getString(R.string.balance),
								Formatter.formatValue(pro.getBalance())));
			}
			// A negative balance is drawn in red and any other in grey.
			holder.balance.setTextColor(pro
					.getBalance() < 0 ? Color.RED : Color.parseColor("#555555"));
		}

		if (holder.lastEntry != null) {

			if (viewType == TYPE_ITEM_LIST
					|| viewType == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE) {
				holder.lastEntry.setText(Formatter
						.formatValue(pro.getLastEntry()));

			} else if (viewType == TYPE_ITEM_GRID) {

				// In the grid the last entry is hidden when the order params turn SwShowRechesh
				// off or when working with models, since the grid layout is the same in both
				// cases.
				if (ComaxApplication.getInstance().getOrderParams() != null) {
					if (ComaxApplication.getInstance().getOrderParams()
							.getSwShowRechesh() == 0) {
						holder.lastEntry.setVisibility(View.INVISIBLE);
					}
				}
				if (ComaxApplication.getInstance().isWorkWithModels()) {

					holder.lastEntry.setVisibility(View.INVISIBLE);
				}
				holder.lastEntry
						.setText(String.format("%s: %s",
								context.getString(R.string.last_entry),
								Formatter.formatValue(pro.getLastEntry())));

			}
		}

		// Price, discount, money, remark, bonus, barcode clicks and alternating backgrounds apply
		// only to list layouts, never to the grid.
		if (viewType == TYPE_ITEM_LIST
				|| viewType == TYPE_ITEM_LIST_WITHOUT_LAST_ENTRY_DATE
				|| viewType == TYPE_ITEM_LIST_WORK_WITH_MODELS) {
			if (holder.barcode != null) {
				// Models mode shows the model code; otherwise BarcodeUtils.SwViewItemCode selects
				// the alternate id instead of the barcode, and a product with no barcode gets no
				// text.
				if (ComaxApplication.getInstance().isWorkWithModels()) {

					holder.barcode.setText(pro.getKod());
				} else {
					if ((pro.getBar_code() == null || pro.getBar_code()
							.isEmpty())) {
						if (!AppUtils.isTextViewEmpty(holder.barcode)) {
							holder.barcode.setVisibility(View.INVISIBLE);
						}
					} else {
						holder.barcode
								.setText(BarcodeUtils.SwViewItemCode ? pro
										.getAlternateId() : pro.getBar_code());
						holder.barcode.setVisibility(View.VISIBLE);
					}
				}

			}

			if (holder.quantity != null) {

				// Remark and bonus are only shown beside a non-zero quantity; with no quantity
				// they are collapsed with GONE so they take no space.
				if (pro.getQuantity() == null || (pro.getQuantity() == 0)) {
					if (!AppUtils.isTextViewEmpty(holder.quantity)) {
						holder.quantity.setVisibility(View.INVISIBLE);
						if (holder.remark != null)
							holder.remark.setVisibility(View.GONE);
						if (holder.bonus != null)
							holder.bonus.setVisibility(View.GONE);
					}
				} else {
					final double qua = pro.getQuantity();
					final long roundQuantity = Math.round(qua);
					if (qua == roundQuantity) {
						holder.quantity.setText(String.format("%.0f",
								pro.getQuantity()));
					} else {
						holder.quantity.setText(String.format("%.2f",
								pro.getQuantity()));
					}
					holder.quantity.setVisibility(View.VISIBLE);
					if (holder.remark != null) {
						if (pro.getRemark() == null || pro.getRemark().isEmpty()) {
							holder.remark.setVisibility(View.GONE);
						} else {
							holder.remark.setText(context
									.getString(R.string.remark)
									+ ":"
									+ pro.getRemark());
							holder.remark.setVisibility(View.VISIBLE);
						}
					}
					if (holder.bonus != null) {
						// A null, zero or negative bonus is collapsed; for example, bonus 2 shows
						// as the bonus label followed by ":2".
						if (pro.getBonus() == null || pro.getBonus() <= 0) {
							holder.bonus.setVisibility(View.GONE);
						} else {
							holder.bonus.setText(context
									.getString(R.string.bonus)
									+ ":"
									+ pro.getBonus().toString());
							holder.bonus.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			if (holder.price != null) {

				// Price, discount and money are stored as strings; each is shown only when
				// non-empty and parsing to a non-zero number.
				if ((pro.getMhr() == null || pro.getMhr().isEmpty())
						|| (Utils.parseDouble(pro.getMhr()) == 0)) {
					if (!AppUtils.isEditTextEmpty(holder.price)) {
						holder.price.setVisibility(View.INVISIBLE);
					}
				} else {

					holder.price.setText(pro.getMhr());
					holder.price.setVisibility(View.VISIBLE);
				}

			}

			if (holder.discount != null) {

				if ((pro.getAcz_dis() == null || pro.getAcz_dis().isEmpty())
						|| (Utils.parseDouble(pro.getAcz_dis()) == 0)) {
					if (!AppUtils.isTextViewEmpty(holder.discount)) {
						holder.discount.setVisibility(View.INVISIBLE);
					}
				} else {

					holder.discount.setText(pro.getAcz_dis());
					holder.discount.setVisibility(View.VISIBLE);
				}
			}

			if (holder.money != null) {

				if ((pro.getMoney() == null || pro.getMoney().isEmpty())
						|| (Utils.parseDouble(pro.getMoney()) == 0)) {
					if (!AppUtils.isTextViewEmpty(holder.money)) {
						holder.money.setVisibility(View.INVISIBLE);
					}
				} else {

					holder.money.setText(pro.getMoney());
					holder.money.setVisibility(View.VISIBLE);
				}
			}
			if (holder.barcode != null) {
				holder.barcode
						.setOnClickListener(new CellClickListener(position));
			}
			if (holder.price != null) {
				holder.price.setOnClickListener(new CellClickListener(position));
			}

			// Even positions get the dark shade and odd ones the light shade, giving striped rows.
			list_item.setBackgroundResource(position % 2 == 0 ? ColorChooser
					.getColorDark() : ColorChooser.getColoLight());
		}

		// Each listener captures the position at bind time, and its click handler resolves the
		// product from the displayed list at that index.
		if (holder.quantity != null) {
			holder.quantity.setOnClickListener(new CellClickListener(position));
		}
		if (holder.detailsButton != null) {
			holder.detailsButton
					.setOnClickListener(new CellClickListener(position));
		}

		if (holder.addToCartButton != null) {
			holder.addToCartButton
					.setOnClickListener(new CellClickListener(position));
		}

		return list_item;
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	SelectedProductsDialog window;

	/**
	 * No data map or column keys are passed to SimpleAdapter, because this class overrides
	 * getCount, getItem and getView itself.
	 */
	public SelectedProductsListAdapter(Context context, int resource,
			ArrayList<Product> list, SelectedProductsDialog window) {
		super(context, null, resource, null, null);

		// Assigned before notifyDataSetChanged below, since that override calls window.update.
		this.window = window;
		this.list = list;
		// list and flist start as the same object, and a null argument is replaced by empty lists
		// so later calls need no null checks.
		this.flist = list;
		if (this.list == null) {
			this.list = new ArrayList<Product>(0);
		}
		if (this.flist == null) {
			this.flist = new ArrayList<Product>(0);
		}

		this.context = context;

		image_loader = new ImageLoaderHelper(context.getApplicationContext());

		layout_inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		notifyDataSetChanged();
	}

	/**
	 * Appends the new products to the full list and the displayed list, then refreshes rows and
	 * totals.
	 */
	public void addItems(ArrayList<Product> list) {

		this.flist.addAll(list);
		this.list.addAll(list);

		notifyDataSetChanged();
	}

	/**
	 * Empties both lists; the refresh then sends zero lines and empty quantity and enclosure
	 * totals to the window.
	 */
	public void clear() {
		this.list.clear();
		this.flist.clear();
		notifyDataSetChanged();

	}

	public int getCount() {
		return this.list.size();
	}

	/**
	 * Each call builds a new Filter, and every filter reads the shared flist.
	 */
	public Filter getFilter() {
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// The published list replaces the displayed list, and from then on list and flist
				// are different objects unless the constraint was empty.
				list = (ArrayList<Product>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				FilterResults results = new FilterResults();
				// An empty constraint restores the full list itself rather than a copy, so list
				// and flist become the same object again.
				if (constraint == null || TextUtils.isEmpty(constraint)) {
					results.values = flist;
					results.count = flist.size();
				} else {
					ArrayList<Product> nList = new ArrayList<Product>();
					int len = flist.size();
					for (Product p : flist) {
						// Matching is case-sensitive substring search on name or barcode; for
						// example "ab" matches the name "Cabbage" but not "ABC".
						if (p.getName().contains(constraint.toString())
								|| p.getBar_code().contains(
										constraint.toString())) {
							nList.add(p);
						}
					}
					results.values = nList;
					results.count = nList.size();
				}

				return results;
			}
		};
	}

	public Object getItem(int position) {

		return this.list.get(position);
	}

	public long getItemId(int position) {

		// The position doubles as the row id, so ids change when rows are removed or filtered.
		return position;
	}

	private class CellClickListener implements View.OnClickListener {
		int position;

		public CellClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The click is dispatched by the id of the clicked view; cases that set dialog show it
			// at the end, while remove and the missing-image case return early.
			ComaxDialog dialog = null;
			switch (v.getId()) {
			case R.id.product_item_quantity:
				// Quantity clicks open the product editor, and the listener below receives the
				// edited product.
				dialog = new ProductDetailsDialog(context,
						R.layout.dialog_product_details,
						SelectedProductsListAdapter.this,
						(Product) getItem(position), position);
				((ProductDetailsDialog) dialog)
						.setOnProductUpdateListener(new OnProductUpdateListener() {

							@Override
							public void onProductUpdate(
									ProductDetailsDialog pd, Product product) {
								if (product != null) {
									// The old entry with the same code, compared ignoring case, is
									// removed first. The loop breaks right after removing, because
									// continuing an ArrayList for-each after a removal would throw
									// ConcurrentModificationException.
									for (Product pro : list) {
										if (pro.getCode()
												.equalsIgnoreCase(
														product.getCode())) {
											list.remove(pro);
											if (list != flist) {
												flist.remove(pro);
											}
											break;
										}
									}
									// The edited product is added back at the end only when its
									// quantity parses above zero, so setting quantity to 0 removes
									// the product from the list.
									double quantity = 0;
									try {
										quantity = Utils.parseDouble(product
												.getQuantity().toString());
									} catch (NumberFormatException e) {
									}
									if (quantity > 0) {
										list.add(product);
										if (list != flist)
											flist.add(product);
									}

								} else
									return;

							}
						});
				dialog.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {

						// The order is saved when the editor closes, whatever the edit; the
						// application mode decides which document store receives it.
						DAO dao = null;
						// The application mode picks the store: 1 and 6 are orders, 2 and 7 are
						// invoices, 4 is shipping documents, 5 is refund certificates and 8 is
						// inventory orders.
						if (ComaxApplication.getInstance().getMode() == 1 || ComaxApplication.getInstance().getMode() == 6) {
							dao = new OrderDAO(context);
						} else if (ComaxApplication.getInstance().getMode() == 2 || ComaxApplication.getInstance().getMode() == 7) {
							dao = new InvoiceDAO(context);
						} else if (ComaxApplication.getInstance().getMode() == 4) {
							dao = new ShippingDocDAO(context);
						} else if (ComaxApplication.getInstance().getMode() == 5) {
							dao = new RefundCertificateDAO(context);
						} else if (ComaxApplication.getInstance().getMode() == 8) {
							dao = new InventoryOrderDAO(context);
						}

						dao.open();
						try {
							// The saved record is rebuilt from the application's current order id,
							// customer, order params and product list, not from this adapter's
							// lists.
							dao.add(new OrderPOJO(Integer
									.valueOf(ComaxApplication.getInstance()
											.getCurrentOrderId()),
									ComaxApplication.getInstance()
											.getCustomer(), ComaxApplication
											.getInstance().getOrderParams(),
									ComaxApplication.getInstance()
											.getProducts()));

						} catch (NumberFormatException | JSONException e) {
							e.printStackTrace();
						} catch (Throwable e) {
							e.printStackTrace();
						} finally {
							// The DAO is closed in finally so it is released even when building or
							// adding the record throws.
							dao.close();
						}

						// Totals are recalculated after saving. When no products are left, the
						// window is closed after a 700 ms delay.
						window.calculate(false);
						if (list.size() == 0) {
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									window.dismiss();
								}
							}, 700);
						}
					}
				});
				break;

			case R.id.detailsBtn:
				// The price history dialog reads its product from the application instance, so the
				// product is stored there before the dialog is built; the price case below does
				// the same.
				ComaxApplication.getInstance().setProduct(list.get(position));

				dialog = new PriceHistoryDialog(context,
						R.layout.dialog_price_history);
				break;

			case R.id.product_item_price:
				ComaxApplication.getInstance().setProduct(list.get(position));
				dialog = new PriceHistoryDialog(context,
						R.layout.dialog_price_history);
				break;

			case R.id.product_item_barcode:
				ComaxApplication.getInstance().setProduct(list.get(position));
				// Barcode clicks store the product the same way and open its sales history
				// instead.
				dialog = new SalesHistoryDialog(context,
						R.layout.dialog_sales_history);
				break;

			case R.id.addToCartBtn:
				// The entered quantity, money, bonus, remark and discount are cleared on the
				// Product object itself before it leaves both lists, so the same object carries no
				// old values elsewhere.
				list.get(position).setQuantity(null);
				list.get(position).setMoney(null);
				list.get(position).setBonus(null);
				list.get(position).setRemark(null);
				list.get(position).setAcz_dis(null);
				list.get(position).setAcz_dis(null);
				if (list != flist) {
					flist.remove(list.get(position));
				}
				list.remove(list.get(position));

				// Totals are recalculated and rows refreshed; closing the window at once when
				// nothing is left ends the selection, and return skips the dialog step.
				window.calculate(false);
				notifyDataSetChanged();
				if (list.isEmpty()) {
					window.dismiss();
				}

				return;

			case R.id.product_item_image:

				// The image view is looked up in list_item, the row most recently built by
				// getView; the dialog still shows the product at this listener's position.
				if ((ImageView) list_item.findViewById(R.id.product_item_image) != null) {
					dialog = new ViewImageDialog(list_item.findViewById(
							R.id.product_item_image).getContext(),
							R.layout.dialog_image_view, list.get(position),
							2);
				} else {
					return;
				}
				break;

			}

			if (dialog != null) {
				dialog.show();

			}
		}
	};

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		// Sends the window three strings: "lines" as the row count, "quantity" as the summed
		// quantity, and "enclosures" as the sum of quantity divided by CmtAmr. Products whose
		// CmtAmr is missing or zero are skipped in that sum.
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("lines", String.valueOf(list.size()));
		double quantity = 0;
		double enclosures = 0;
		for (Product product : this.list) {
			quantity += product.getQuantity();
			if (product.getCmtAmr() != null && Utils.parseDouble(product.getCmtAmr()) != 0)
				enclosures += product.getQuantity() / Utils.parseDouble(product.getCmtAmr());
		}
		// Zero totals are sent as empty strings rather than "0.00"; for example, quantity 12 with
		// CmtAmr "6" gives quantity "12.00" and enclosures "2.00".
		if (quantity != 0) {
			fields.put("quantity", String.format("%.2f", quantity));
		} else {
			fields.put("quantity", "");
		}
		if (enclosures != 0) {
			fields.put("enclosures", String.format("%.2f", enclosures));
		} else {
			fields.put("enclosures", "");
		}

		window.update(fields);
	}

}
