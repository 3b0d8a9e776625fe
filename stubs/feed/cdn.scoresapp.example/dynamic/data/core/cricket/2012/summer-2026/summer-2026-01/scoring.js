onScoring({
  "matchId": {"tournamentId": {"name": "summer-2026", "id": "501"}, "name": "summer-2026-01", "id": 1001},
  "matchInfo": {
    "description": "Only Test",
    "matchType": "TEST",
    "matchDate": "2026-11-20T10:00:00+0000",
    "oversLimit": 0,
    "matchState": "C",
    "isLimitedOvers": false,
    "battingOrder": [1, 0, 1, 0],
    "teams": [
      {
        "team": {
          "id": 12,
          "type": "INTERNATIONAL",
          "fullName": "England",
          "shortName": "England",
          "abbreviation": "ENG",
          "primaryColor": "1E3F8C",
          "secondaryColor": "C8102E"
        },
        "players": [
          {
            "id": 1201,
            "fullName": "Tom Ashby",
            "shortName": "T Ashby",
            "nationality": "English",
            "dateOfBirth": "1994-06-12",
            "rightHandedBat": true,
            "isCaptain": true
          },
          {
            "id": 1202,
            "fullName": "Ravi Colton",
            "shortName": "R Colton",
            "nationality": "English",
            "dateOfBirth": "1997-02-03",
            "rightHandedBat": true
          },
          {
            "id": 1203,
            "fullName": "Luke Fennell",
            "shortName": "L Fennell",
            "nationality": "English",
            "dateOfBirth": "1996-09-21",
            "rightHandedBat": false
          },
          {
            "id": 1204,
            "fullName": "Sam Draper",
            "shortName": "S Draper",
            "nationality": "English",
            "dateOfBirth": "1998-11-30",
            "rightHandedBat": true
          },
          {"id": 1205, "fullName": "Owen Hale", "shortName": "O Hale", "nationality": "English", "dateOfBirth": "1995-04-08", "rightHandedBat": true}
        ],
        "captainId": 1201,
        "wicketKeeperId": 1202,
        "captain": {"id": 1201},
        "wicketKeeper": {"id": 1202}
      },
      {
        "team": {
          "id": 15,
          "type": "INTERNATIONAL",
          "fullName": "South Africa",
          "shortName": "South Africa",
          "abbreviation": "SA",
          "primaryColor": "007A4D",
          "secondaryColor": "FFB612"
        },
        "players": [
          {
            "id": 1501,
            "fullName": "Pieter Kruger",
            "shortName": "P Kruger",
            "nationality": "South African",
            "dateOfBirth": "1993-01-17",
            "rightHandedBat": true,
            "isCaptain": true
          },
          {
            "id": 1502,
            "fullName": "Thabo Nkosi",
            "shortName": "T Nkosi",
            "nationality": "South African",
            "dateOfBirth": "1999-07-25",
            "rightHandedBat": true
          },
          {
            "id": 1503,
            "fullName": "Jan van Wyk",
            "shortName": "J van Wyk",
            "nationality": "South African",
            "dateOfBirth": "1996-03-14",
            "rightHandedBat": true
          },
          {
            "id": 1504,
            "fullName": "Keegan Adams",
            "shortName": "K Adams",
            "nationality": "South African",
            "dateOfBirth": "1997-12-02",
            "rightHandedBat": false
          },
          {
            "id": 1505,
            "fullName": "Dale Botha",
            "shortName": "D Botha",
            "nationality": "South African",
            "dateOfBirth": "1995-10-09",
            "rightHandedBat": true
          }
        ],
        "captainId": 1501,
        "wicketKeeperId": 1503,
        "captain": {"id": 1501},
        "wicketKeeper": {"id": 1503}
      }
    ],
    "matchSummary": "England won by 6 wickets",
    "matchStatus": {"text": "England won by 6 wickets", "outcome": "A"}
  },
  "currentState": {"currentInningsIndex": 3, "currentBatsmen": [], "recentOvers": [{"ovNo": 51, "ovBalls": [".", "4"]}]},
  "innings": [
    {
      "inningsNumber": 1,
      "overProgress": "98.1",
      "runRate": "3.03",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 298,
        "wkts": 10,
        "allOut": true,
        "battingStats": [
          {"playerId": 1501, "r": 121, "b": 240, "sr": "50.42", "4s": 14, "6s": 1, "mod": {"text": "c Colton b Draper"}},
          {"playerId": 1503, "r": 66, "b": 131, "sr": "50.38", "4s": 8, "6s": 0, "mod": {"text": "b Hale"}}
        ],
        "bowlingStats": [
          {"playerId": 1204, "ov": "24.1", "maid": 6, "r": 71, "w": 4, "d": 0, "e": "2.94", "wd": 0, "nb": 0},
          {"playerId": 1205, "ov": "22", "maid": 5, "r": 63, "w": 3, "d": 0, "e": "2.86", "wd": 0, "nb": 0}
        ],
        "fow": [
          {"playerId": 1503, "r": 143, "w": 3, "bp": {"over": 45, "ball": 2, "innings": 1}},
          {"playerId": 1501, "r": 251, "w": 6, "bp": {"over": 80, "ball": 4, "innings": 1}}
        ],
        "extras": {"wideRuns": 3, "legByeRuns": 6, "noBallRuns": 2, "byeRuns": 4, "penaltyRuns": 0}
      }
    },
    {
      "inningsNumber": 2,
      "overProgress": "112.3",
      "runRate": "3.16",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 356,
        "wkts": 10,
        "allOut": true,
        "battingStats": [
          {"playerId": 1201, "r": 144, "b": 263, "sr": "54.75", "4s": 17, "6s": 2, "mod": {"text": "c van Wyk b Botha"}},
          {"playerId": 1202, "r": 58, "b": 97, "sr": "59.79", "4s": 6, "6s": 0, "mod": {"text": "lbw b Adams"}}
        ],
        "bowlingStats": [
          {"playerId": 1505, "ov": "28.3", "maid": 7, "r": 88, "w": 5, "d": 0, "e": "3.09", "wd": 0, "nb": 0},
          {"playerId": 1504, "ov": "25", "maid": 4, "r": 79, "w": 2, "d": 0, "e": "3.16", "wd": 0, "nb": 0}
        ],
        "fow": [
          {"playerId": 1202, "r": 120, "w": 2, "bp": {"over": 36, "ball": 1, "innings": 2}},
          {"playerId": 1201, "r": 301, "w": 7, "bp": {"over": 95, "ball": 3, "innings": 2}}
        ],
        "extras": {"wideRuns": 2, "legByeRuns": 8, "noBallRuns": 1, "byeRuns": 5, "penaltyRuns": 0}
      }
    },
    {
      "inningsNumber": 3,
      "overProgress": "72.0",
      "runRate": "2.98",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 215,
        "wkts": 10,
        "allOut": true,
        "battingStats": [
          {"playerId": 1502, "r": 74, "b": 150, "sr": "49.33", "4s": 9, "6s": 0, "mod": {"text": "c Ashby b Fennell"}},
          {"playerId": 1504, "r": 41, "b": 88, "sr": "46.59", "4s": 4, "6s": 1, "mod": {"text": "b Draper"}}
        ],
        "bowlingStats": [
          {"playerId": 1203, "ov": "18", "maid": 4, "r": 52, "w": 4, "d": 0, "e": "2.89", "wd": 0, "nb": 0},
          {"playerId": 1204, "ov": "20", "maid": 3, "r": 61, "w": 3, "d": 0, "e": "3.05", "wd": 0, "nb": 0}
        ],
        "fow": [
          {"playerId": 1502, "r": 128, "w": 4, "bp": {"over": 44, "ball": 6, "innings": 3}},
          {"playerId": 1504, "r": 190, "w": 8, "bp": {"over": 63, "ball": 2, "innings": 3}}
        ],
        "extras": {"wideRuns": 1, "legByeRuns": 4, "noBallRuns": 0, "byeRuns": 2, "penaltyRuns": 0}
      }
    },
    {
      "inningsNumber": 4,
      "overProgress": "50.1",
      "runRate": "3.15",
      "declared": false,
      "overHistory": [],
      "scorecard": {
        "runs": 158,
        "wkts": 4,
        "allOut": false,
        "battingStats": [
          {"playerId": 1201, "r": 61, "b": 102, "sr": "59.80", "4s": 7, "6s": 1, "mod": {"text": "not out"}},
          {"playerId": 1203, "r": 44, "b": 70, "sr": "62.86", "4s": 5, "6s": 0, "mod": {"text": "not out"}}
        ],
        "bowlingStats": [
          {"playerId": 1505, "ov": "17", "maid": 3, "r": 49, "w": 2, "d": 0, "e": "2.88", "wd": 0, "nb": 0},
          {"playerId": 1504, "ov": "15.1", "maid": 2, "r": 51, "w": 1, "d": 0, "e": "3.36", "wd": 0, "nb": 0}
        ],
        "fow": [{"playerId": 1202, "r": 37, "w": 1, "bp": {"over": 12, "ball": 4, "innings": 4}}],
        "extras": {"wideRuns": 2, "legByeRuns": 3, "noBallRuns": 0, "byeRuns": 1, "penaltyRuns": 0}
      }
    }
  ]
});
