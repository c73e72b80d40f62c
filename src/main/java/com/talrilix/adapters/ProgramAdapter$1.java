package com.talrilix.adapters;

import com.talrilix.api.model.SalesProfit;

import java.util.ArrayList;

/**
 * An empty list used when the adapter is given no profits.
 */
class ProgramAdapter$1 extends ArrayList<SalesProfit> {}
