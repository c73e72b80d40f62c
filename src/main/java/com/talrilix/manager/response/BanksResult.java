/*
 * Fixes the generic table result to Bank rows and adds no members.
 */
package com.talrilix.manager.response;

import com.talrilix.manager.ResponseTableListResult;
import com.talrilix.objects.Bank;

public class BanksResult extends ResponseTableListResult<Bank> {}
