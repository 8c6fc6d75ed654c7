// Stand-in for the Branch SDK's error (see io.branch.referral.Branch).
package io.branch.referral;

public class BranchError extends Exception {

    public BranchError(String message) {
        super(message);
    }
}
