/*
 * Builds the DAO for ReportDataBean from the config that DaoMaster registered and gives it an
 * identity scope of the chosen type. Every DaoSession from the same DaoMaster shares the database
 * but keeps its own cache of loaded entities.
 */
package com.valnovik.component.reportdatalib.greendao.dao;

import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAOs of one session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig reportDataBeanDaoConfig;

    private final ReportDataBeanDao reportDataBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope does not change the master's
        // config or any other session.
        reportDataBeanDaoConfig = daoConfigMap.get(ReportDataBeanDao.class).clone();
        reportDataBeanDaoConfig.initIdentityScope(type);

        reportDataBeanDao = new ReportDataBeanDao(reportDataBeanDaoConfig, this);

        registerDao(ReportDataBean.class, reportDataBeanDao);
    }

    public void clear() {
        // Empties only this session's entity cache; no rows are deleted.
        reportDataBeanDaoConfig.clearIdentityScope();
    }

    public ReportDataBeanDao getReportDataBeanDao() {
        return reportDataBeanDao;
    }
}
