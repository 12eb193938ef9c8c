/*
 * Callback interfaces for branch calls; each receives the raw answer text of company details,
 * branch list or branch view.
 */
package takeaway.com.serviceframework.models;

public class Branches {

    public interface ICompanyDetailsModel {
        public void onCompanyDetailsListener(String result);
    }

    public interface IBranchListModel {
        public void onBranchListListener(String result);
    }

    public interface IBranchViewModel {
        public void onBranchViewListener(String result);
    }
}
