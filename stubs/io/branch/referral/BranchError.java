// Stand-in for Branch's error type (a service that is not rebuilt here).
package io.branch.referral;

public class BranchError {
}
