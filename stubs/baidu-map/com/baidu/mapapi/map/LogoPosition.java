// Plain stand-in for the Baidu Map SDK's LogoPosition: where the logo would sit (the stand-in draws none).
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom, logoPostionleftTop, logoPostionCenterBottom, logoPostionCenterTop,
    logoPostionRightBottom, logoPostionRightTop
}
