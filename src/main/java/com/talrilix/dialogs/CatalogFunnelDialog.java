/*
 * Filter dialog that gathers a sort field and direction, a department and category limit, archive
 * and procurement flags, and a balance model name and id, then hands them as one map to the
 * DialogParametersReciver passed in. The constructor binds the views, seeds the checkboxes and
 * model text, and wires close, submit, clear and the model field. The sort arrows and the limit
 * label are wired only in onShow. The limit label opens a department and category picker that
 * answers through setCategory, and the model field opens a model picker whose dismissal onDismiss
 * reads back. Submit packs the current state, calls setParameters and dismisses.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.interfaces.DialogParametersReciver;
import com.talrilix.interfaces.OnSetCategoryListener;
import com.talrilix.objects.Department;
import com.talrilix.objects.Group;

import java.util.HashMap;

public class CatalogFunnelDialog extends ComaxDialog  implements DialogInterface.OnShowListener,OnSetCategoryListener, DialogInterface.OnDismissListener{
	private  TextView close=null;
	private CheckBox archive=null;
	private CheckBox  procurements=null;
	private  TextView done=null;
	private Button clear_balance_model=null;
	private EditText balance_model=null;
	private boolean isArchive=false;
	private Long category=null;
	private String department=null;
	/**
	 * The constructor takes no sort values, so every new instance starts at BarKod ascending, and
	 * a submit without tapping an arrow sends that pair.
	 */
	private String sort="BarKod";
	/**
	 * Kept as the text "true" or "false" rather than a boolean, because it travels through the
	 * parameter map and on to the load task as a string.
	 */
	private String desc="false";
	/**
	 * Changed only by a pick in the model dialog. The clear button empties the text but leaves
	 * this id, and CatalogItemsDialog sends the id only while the model text is non-empty.
	 */
	private long balance_model_id;
	private ImageView sortBarkodUp=null;
	private ImageView sortBarkodDown=null;
	private ImageView sortNmUp=null;
	private ImageView sortNmDown=null;
	private TextView limitBy=null;
	private DialogParametersReciver parent=null;
    Context context;
public CatalogFunnelDialog(Context context,DialogParametersReciver parent,boolean archive, boolean procurements,String balance_model,long balance_mode_id) {
		super(context,R.layout.dialog_catalog_funnel, true,0.45,0.5);
		this.context=context;
		close=(TextView)findViewById(R.id.close);
		done=(TextView)findViewById(R.id.submit);
		clear_balance_model=(Button)findViewById(R.id.clear_balance_model);
		this.balance_model=(EditText)findViewById(R.id.balance_model);
		this.balance_model.setText(balance_model);
		this.balance_model_id=balance_mode_id;
		this.archive=(CheckBox)findViewById(R.id.archive);
		this.procurements=(CheckBox)findViewById(R.id.procurements);
		sortBarkodDown=(ImageView)findViewById(R.id.sortBarkodDown);
		sortBarkodUp=(ImageView)findViewById(R.id.sortBarkodUp);
		sortNmUp=(ImageView)findViewById(R.id.sortNmUp);
		sortNmDown=(ImageView)findViewById(R.id.sortNmDown);
		limitBy=(TextView)findViewById(R.id.limit_by);
		this.archive.setChecked(archive);
		this.procurements.setChecked(procurements);
		close.setOnClickListener(this);
		setOnShowListener(this);
		done.setOnClickListener(this);
		clear_balance_model.setOnClickListener(this);
		this.balance_model.setOnClickListener(this);
		this.parent=parent;
	}    
	
	@Override
	public void onClick(View v){
		 int id=v.getId();
		switch(id){
		   case R.id.close:
				dismiss();
				return;
		   case R.id.submit:
			   // Value types matter here: CatalogItemsDialog.setParameters casts archive and
			   // procurements to Boolean, balance_model_id to Long (autoboxed from the long
			   // field), desc, sort and department to String, and category to Long. Category and
			   // department may be null.
			   HashMap<String,Object> params=new HashMap<String,Object>();
			   params.put("desc", desc);
	           params.put("sort", sort);
	           params.put("category", category);
	           params.put("department", department);
	           params.put("archive", archive.isChecked());
	           params.put("procurements", procurements.isChecked());
	           params.put("balance_model", balance_model.getText().toString());
	           params.put("balance_model_id", balance_model_id);
	           Log.w("atf_model", balance_model.getText().toString());
	           parent.setParameters(params);
	           dismiss();
	       return;
	       // Each sort case sets the pressed arrow to its light drawable and the other three to
	       // normal ones, so only one arrow looks active, then records the field and direction; up
	       // means desc "false" and down means desc "true".
	       case R.id.sortBarkodUp:
	    	   sortBarkodDown.setImageResource(R.drawable.downarrow);
	    	   sortBarkodUp.setImageResource(R.drawable.upnarrowlight);
	    	   sortNmDown.setImageResource(R.drawable.downarrow);
	    	   sortNmUp.setImageResource(R.drawable.uparrow);
	    	   desc="false";
	    	   sort="BarKod";
	       return;
	       case R.id.sortBarkodDown:
	    	   sortBarkodDown.setImageResource(R.drawable.downarrowlight);
	    	   sortBarkodUp.setImageResource(R.drawable.uparrow);
	    	   sortNmDown.setImageResource(R.drawable.downarrow);
	    	   sortNmUp.setImageResource(R.drawable.uparrow);
	    	   desc="true";
	    	   sort="BarKod";
	    	   return;
	       case R.id.sortNmDown:
	    	   sortNmDown.setImageResource(R.drawable.downarrowlight);
	    	   sortNmUp.setImageResource(R.drawable.uparrow);
	    	   sortBarkodDown.setImageResource(R.drawable.downarrow);
	    	   sortBarkodUp.setImageResource(R.drawable.uparrow);
	    	   desc="true";
	    	   sort="Nm";
	       return;
	       case R.id.sortNmUp:
	    	   sortNmDown.setImageResource(R.drawable.downarrow);
	    	   sortNmUp.setImageResource(R.drawable.upnarrowlight);
	    	   sortBarkodDown.setImageResource(R.drawable.downarrow);
	    	   sortBarkodUp.setImageResource(R.drawable.uparrow);
		       desc="false";
			   sort="Nm";
			 return;
	       case R.id.limit_by:
	    	   // This dialog is passed as the OnSetCategoryListener, so the picker's choice comes
	    	   // back through setCategory.
	    	   DepartmentAndCategorySelectDialog dialog=new DepartmentAndCategorySelectDialog(context,this,null);
	    	   dialog.show();
	    	   return;
	       case R.id.clear_balance_model:
	    	   balance_model.setText("");
	    	   return;
	       case R.id.balance_model:
	    	   // The model picker's dismissal is routed to onDismiss below, which copies its
	    	   // selection into the text field and the id.
	    	   CatalogBalanceModelSelectDialog cdialog=new CatalogBalanceModelSelectDialog(getContext());
	    	   cdialog.setOnDismissListener(this);
	    	   cdialog.show();
	       
		}
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the model picker registers this listener here; a dismissal with no selection keeps
		// the previous name and id.
		if(dialog instanceof CatalogBalanceModelSelectDialog){
			CatalogBalanceModelSelectDialog dialog2=(CatalogBalanceModelSelectDialog)dialog;
			if(dialog2.getSelected()!=null){
			balance_model.setText(dialog2.getSelected().getName());
			balance_model_id=dialog2.getSelected().getCode();
			}
		}
	}
	@Override
	public void onShow(DialogInterface dialog) {
		// The sort arrows and the limit label respond only once the dialog is shown, unlike close,
		// submit, clear and the model field, which are wired in the constructor.
		sortBarkodDown.setOnClickListener(this);
		sortBarkodUp.setOnClickListener(this);
		sortNmUp.setOnClickListener(this);
		sortNmDown.setOnClickListener(this);
		limitBy.setOnClickListener(this);
		
		
	}
	@Override
	public void setCategory(Department department, Group group) {
		if(this.department!=null&&department!=null&&this.department.equals(department.getCode()))
			if(this.category!=null&&group!=null&&this.category.equals(group))
				return;
		// The department code is replaced when a department is given and cleared only when both
		// arguments are null; a group without a department keeps the earlier department code.
		if(department!=null)
			this.department=department.getCode();
		else if(group==null)
			this.department=null;
		if(group!=null)
			this.category=group.getCode();
		else
			this.category=null;
		// The label shows the limit_by string alone or with "(department)" or "(department/group)"
		// appended; a department named D with group G gives the limit_by text followed by "(D/G)".
		// A group with no department leaves the label unchanged.
		if(department==null&&group==null)
			limitBy.setText(context.getString(R.string.limit_by));
		else if(department!=null&&group==null)
			limitBy.setText(context.getString(R.string.limit_by)+"("+department.getName()+")");
		else if(department!=null&&group!=null)
			limitBy.setText(context.getString(R.string.limit_by)+"("+department.getName()+"/"+group.getName()+")");
		
	}

}
