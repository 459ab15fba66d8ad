package com.valnovik.module.main.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import com.valnovik.module.main.ui.search.bean.SearchResultFunctionBean;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The searches the search center's tabs run (SearchCenterModel): staff by name or mobile, positions
 * and their staff, functions.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class SearchCenterModelTest {

    private final SearchCenterModel model = SearchCenterModel.getInstance();

    @Before
    public void setUp() {
        StubServer.get().reset();
        Searcher.signIn("zhangsan", "u1001");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void staffAreFoundByNameAndByMobile() {
        List<SearchStaffInfo> byName = Searcher.value(model.searchStaffInfo("李", false));
        assertEquals(List.of("李四"), names(byName));
        assertEquals(0, byName.get(0).getNameMatchStart());

        assertEquals(List.of("王五"), names(Searcher.value(model.searchStaffInfo("13800000003", false))));
    }

    @Test
    public void positionsAreFoundWithTheirStaff() {
        List<SearchStaffInfo> positions = Searcher.value(model.searchPosition("工程师"));
        assertEquals(List.of("高级工程师", "工程师"), names(positions));
        assertEquals(1, positions.get(0).getCount());

        assertEquals(List.of("王五"), names(Searcher.value(model.getPositionStaffInfo("工程师"))));
    }

    @Test
    public void functionsAreFoundByName() {
        List<SearchResultFunctionBean> functions = Searcher.value(model.searchFunction("审批"));
        assertTrue(functions.stream().map(f -> f.workbenchList.name).collect(Collectors.toList()).contains("移动审批"));
        assertTrue(functions.stream().allMatch(f -> f.workbenchList.name.contains("审批")));
    }

    private static List<String> names(List<SearchStaffInfo> staff) {
        return staff.stream().map(SearchStaffInfo::getName).collect(Collectors.toList());
    }
}
