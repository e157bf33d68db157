/* Stand-in for junecore's TabEntity (not served): one tab of BottomBarLayout. */
package cn.junechiu.junecore.widget.bottomtab

class TabEntity {
    var text: String = ""
    var normalIconId = 0
    var selectIconId = 0
}
