/*
 * Fixes the generic table result to BankBranch rows and adds no members.
 */
package com.talrilix.manager.response;

import com.talrilix.manager.ResponseTableListResult;
import com.talrilix.objects.BankBranch;

public class GetBranchOfBanksResult extends ResponseTableListResult<BankBranch> {}
