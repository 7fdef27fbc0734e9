/*
 * Builds one database session over five entity DAOs. For each DAO class the constructor takes its
 * config from the supplied map, gives the copy an identity scope of the requested type, builds the
 * DAO against that config and this session, and then registers the DAO under its entity class. The
 * five configs are kept as fields so that clear() can empty every identity scope. The getters
 * return the same DAO instances for the whole life of the session.
 */
package de.greenrobot.daoexample;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO (knows all DAOs).
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session config copies, and each one carries the identity scope that clear()
     * empties.
     */
    private final DaoConfig tipDaoConfig;
    private final DaoConfig topicDaoConfig;
    private final DaoConfig columnDaoConfig;
    private final DaoConfig shouzhaDaoConfig;
    private final DaoConfig channelDaoConfig;

    private final TipDao tipDao;
    private final TopicDao topicDao;
    private final ColumnDao columnDao;
    private final ShouzhaDao shouzhaDao;
    private final ChannelDao channelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope changes this session's copy and not the
        // config held in the shared map. The map must contain an entry for each DAO class, or
        // clone() is called on null.
        tipDaoConfig = daoConfigMap.get(TipDao.class).clone();
        tipDaoConfig.initIdentityScope(type);

        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        columnDaoConfig = daoConfigMap.get(ColumnDao.class).clone();
        columnDaoConfig.initIdentityScope(type);

        shouzhaDaoConfig = daoConfigMap.get(ShouzhaDao.class).clone();
        shouzhaDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        tipDao = new TipDao(tipDaoConfig, this);
        topicDao = new TopicDao(topicDaoConfig, this);
        columnDao = new ColumnDao(columnDaoConfig, this);
        shouzhaDao = new ShouzhaDao(shouzhaDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);

        registerDao(Tip.class, tipDao);
        registerDao(Topic.class, topicDao);
        registerDao(Column.class, columnDao);
        registerDao(Shouzha.class, shouzhaDao);
        registerDao(Channel.class, channelDao);
    }
    
    /**
     * Empties the identity scope of each DAO config, so later lookups cannot be answered from
     * entries cached before this call.
     */
    public void clear() {
        tipDaoConfig.getIdentityScope().clear();
        topicDaoConfig.getIdentityScope().clear();
        columnDaoConfig.getIdentityScope().clear();
        shouzhaDaoConfig.getIdentityScope().clear();
        channelDaoConfig.getIdentityScope().clear();
    }

    public TipDao getTipDao() {
        return tipDao;
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }

    public ColumnDao getColumnDao() {
        return columnDao;
    }

    public ShouzhaDao getShouzhaDao() {
        return shouzhaDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

}
