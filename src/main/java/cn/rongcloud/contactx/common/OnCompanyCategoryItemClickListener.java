package cn.rongcloud.contactx.common;

public interface OnCompanyCategoryItemClickListener {
    /**
     * @param collapsed whether the company's departments are now folded away
     */
    void onCompanyCategoryItemClick(String companyId, boolean collapsed);
}
