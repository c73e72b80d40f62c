package com.talrilix.interfaces;

/** Interface designed to set total sums */
public interface TotalSettable{
	
	/**
	 * Totals are boxed Double values, so implementations may be passed null.
	 */
	public void setTotal(Double total);
    
    public void setTotalMoney(Double total);
   
}
