/*
 * Decides whether a seckill purchase goes through, and filters sale lists by time.
 * timeOrSumNumFilter first requires that the sale has begun. It then applies the end-time check,
 * the stock and per-member check, or both, depending on the sale's TYPE. Stock changes are
 * read-modify-write calls through SeckillDAO, ordered by one static lock. Stock is taken first and
 * given back if the purchase is then refused.
 */
package com.belnerel.promo.seckill.seckill;

import com.belnerel.promo.Common.SingleFactory;
import com.belnerel.promo.seckill.myJava.SeckillMemberVO;
import com.pabula.fw.exception.RuleException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 秒杀实际执行
 */
public class SeckillService {
    private SeckillDAO seckillDAO;

    private SeckillService() throws InstantiationException, IllegalAccessException {
        seckillDAO = SingleFactory.getObject(SeckillDAO.class);
    }

    /**
     * The lock is static, so every SeckillService in this JVM shares it. Being a ReentrantLock, it
     * orders stock updates within this process only.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * 执行秒杀 按照时间约束，按照人数约束
     * seckillId: 秒杀id
     * num: 购买数量
     * memberId: 购买人id
     */
    public boolean timeOrSumNumFilter(int seckillId, int num, int memberId) throws RuleException {
        // The sale is read by id, and its TYPE string decides below which limits apply.
        SeckillVO seckillVO = seckillDAO.querySeckillBySeckillId(seckillId);
        //检测秒杀是否开始
        if(!timeBeforeFilter(seckillVO)) {
            return false;
        }
        String type = seckillVO.getTYPE();
        // Type matching is exact and case-sensitive: time, num or timeAndNum. For timeAndNum the
        // && refuses an ended sale before any stock is taken.
        if ("time".equals(type)) {
            //按照时间约束
            return timeEndFilter(seckillVO);
        } else if ("num".equals(type)) {
            //按照人数约束
            return sumNumFilter(seckillVO, num, memberId);
        } else if ("timeAndNum".equals(type)) {
            //按照时间和人数约束
            return timeEndFilter(seckillVO) && sumNumFilter(seckillVO, num, memberId);
        }
        // Any other TYPE, including null, refuses the purchase, since equals on a literal never
        // throws here.
        return false;
    }

    /**
     * 查看所有未结束秒杀
     */
    public List<SeckillVO> queryAllDisOutTime() throws RuleException {
        List<SeckillVO> seckillVOs = seckillDAO.querySeckills();
        // Drops sales whose end time has passed and keeps both running sales and those not yet
        // begun. The iterator's remove edits the list returned by querySeckills.
        for (Iterator<SeckillVO> iterator = seckillVOs.iterator();iterator.hasNext();) {
            SeckillVO seckillVO = iterator.next();
            if(!timeEndFilter(seckillVO)) {
                iterator.remove();
            }
        }
        return seckillVOs;
    }

    /**
     * 查看所有正在进行秒杀
     */
    public List<SeckillVO> queryAllInTime() throws RuleException {
        List<SeckillVO> seckillVOs = seckillDAO.querySeckills();
        // A sale stays in the result only if it has begun and has not yet ended.
        for (Iterator<SeckillVO> iterator = seckillVOs.iterator();iterator.hasNext();) {
            SeckillVO seckillVO = iterator.next();
            if(!timeEndFilter(seckillVO)) {
                iterator.remove();
            }
            if(!timeBeforeFilter(seckillVO)) {
                iterator.remove();
            }
        }
        return seckillVOs;
    }

    /**
     * 通过skuId查看秒杀
     */
    public SeckillVO queryBySkuId(int skuId) throws RuleException {
        SeckillVO seckillVO = seckillDAO.querySeckillBySkuId(skuId);
        // Returns null for a sale that has ended, but still returns one that has not begun yet.
        if (timeEndFilter(seckillVO)) {
            return seckillVO;
        }
        return null;
    }

    /**
     * 时间约束 是否过在秒杀开始前
     * seckillVO: 秒杀信息
     */
    private boolean timeBeforeFilter(SeckillVO seckillVO) {
        long begin = seckillVO.getBEGIN_DATETIME().getTime();
        long now = new Date().getTime();
        // The begin time must be strictly earlier than now, so a sale beginning at this exact
        // millisecond is not yet open.
        if(begin < now) {
            return true;
        }
        return false;
    }

    /**
     * 时间约束  是否过在秒杀结束前
     * seckillVO: 秒杀信息
     */
    private boolean timeEndFilter(SeckillVO seckillVO) {
        long end = seckillVO.getEND_DATETIME().getTime();
        long now = new Date().getTime();
        // The end time must be strictly later than now, so a sale counts as closed from its end
        // millisecond on.
        if(end > now) {
            return true;
        }
        return false;
    }

    /**
     * 数量约束 是否通过数量约束 是否超出限制购买数量
     * seckillVO: 秒杀信息
     * num: 购买数量
     * memberId: 购买者id
     */
    private boolean sumNumFilter(SeckillVO seckillVO, int num, int memberId) {
        // Zero and negative amounts are refused before the lock is taken, so they never touch
        // stock.
        if (num <= 0) {
            return false;
        }
        lock.lock();
        try {
            //获取最新数据
            seckillVO = seckillDAO.querySeckillBySeckillId(seckillVO.getSECKILL_ID());
            int surplus_num = seckillVO.getSURPLUS_NUM();
            // Stock is taken before the member check, so it can go negative. For example, with 2
            // left and num 3, the stored stock becomes -1 and the refusal branch later adds 3
            // back.
            surplus_num -= num;
            seckillVO.setSURPLUS_NUM(surplus_num);
            seckillDAO.modifySeckill(seckillVO);
            // The lock is released before the member check, so other threads may change stock in
            // the meantime. That is why the refund reads the stock again instead of reusing
            // surplus_num.
            lock.unlock();
            // Because of the short-circuit &&, memberNumFilter runs only when stock did not go
            // negative.
            if(surplus_num >= 0 && memberNumFilter(seckillVO, num, memberId)) {
                return true;
            } else {
                // On refusal, num is added back to the latest stock, read again under the lock.
                lock.lock();
                surplus_num = seckillDAO.querySeckillBySeckillId(seckillVO.getSECKILL_ID()).getSURPLUS_NUM() + num;
                seckillVO.setSURPLUS_NUM(surplus_num);
                seckillDAO.modifySeckill(seckillVO);
                lock.unlock();
            }
        } catch (RuleException e) {
            // A RuleException from any DAO call ends in a printed stack trace and a false return
            // rather than reaching the caller.
            e.printStackTrace();
        } finally {
            //只释放仍由当前线程持有的锁
            if (((ReentrantLock) lock).isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        return false;
    }

    /**
     * 数量约束 个人购买约束
     * seckillVO: 秒杀信息
     * num: 购买数量
     * memberId: 购买者id
     */
    private boolean memberNumFilter(SeckillVO seckillVO, int num, int memberId) throws RuleException {
        int limit_num = seckillVO.getLIMIT_NUM();
        // The member must already have a record for this sale; the lookup uses its first row.
        SeckillMemberVO seckillMemberVO = seckillDAO.querySeckillMemberBySeckillIdAndMemberId(seckillVO.getSECKILL_ID(), memberId);
        int memberNum = seckillMemberVO.getNUM();
        // With a limit of 5 and 2 already bought, a num of 3 is allowed (5 >= 5) and a num of 4
        // is refused.
        if(limit_num >= memberNum + num) {
            // The new total is written back at once. This step runs outside the stock lock.
            seckillMemberVO.setNUM(memberNum + num);
            seckillDAO.modifySeckillMember(seckillMemberVO);
            return true;
        }
        return false;
    }

}
